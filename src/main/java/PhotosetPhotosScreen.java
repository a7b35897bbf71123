public class PhotosetPhotosScreen extends CollectionScreen {
	private PhotoSetListData photoset;
	
	public PhotosetPhotosScreen() {
		this("Photoset Photos");
	}

	public PhotosetPhotosScreen(String title) {
		super(title);
	}	
	
	public final void setPhotoset(Object data) {
		if (data instanceof PhotoSetListData) {
			this.photoset = (PhotoSetListData) data;
			ScreenManager.setContainer(this.frame);
			for (int i = 0; i < photoset.sets.size(); i++) {
				PhotoItem item = addItem(photoset.sets.elementAt(i));
				if (i == 0) {
					ScreenManager.setFocus((Focusable) item);
					item.load();
					CollectionScreen.showTitle(item.data.title);
				}
			}
		}
	}
	
	public final void onKeyPressed(int keyCode) {
		try {
			super.onKeyPressed(keyCode);
			int key = KeyMap.getInstance().getGameAction(keyCode);
			if (key == 6 || key == 1 || key == 2 || key == 5) {
				if (getSelectedItem() instanceof PhotoItem) {
					PhotoItem item = (PhotoItem) getSelectedItem();
					int i = photoset.sets.indexOf(item.data);
					CollectionScreen.showTitle(item.data.title);
					// load the selected photo and the three following it
					for (int j = 0; j < 4; j++) {
						int n;
						if ((n = i + j) < frame.getItemCount()) {
							PhotoItem item2;
							(item2 = (PhotoItem) this.frame.getItem(n)).load();
						}
					}
				}
			}
		} catch (Throwable t) {}		
	}
}
