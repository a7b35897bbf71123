/*
 * Shows a photoset's items as thumbnails with a caption for the focused one. Arrow keys update the
 * caption and load the focused thumbnail plus the ones after it.
 */
import javax.microedition.lcdui.Canvas;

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
			// The panel is rebuilt from photoset.sets. Only the first item is focused, loaded and
			// captioned; the others load as navigation reaches them.
			Utils.removeAll(this.thumbnailPanel);
			for (int i = 0; i < photoset.sets.size(); i++) {
				PhotoItem item = createItem(photoset.sets.elementAt(i));
				if (i == 0) {
					Utils.focus(item);
					item.load();
					imageLabel.setText(item.photo.title);
				}
			}
		}
	}
	
	public final void keyPressed(int keyCode) {
		try {
			super.keyPressed(keyCode);
			int action = KeyMap.getInstance().getGameAction(keyCode);
			if (action == Canvas.DOWN || action == Canvas.UP || action == Canvas.LEFT || action == Canvas.RIGHT) {
				if (getFocused() instanceof PhotoItem) {
					PhotoItem item = (PhotoItem) getFocused();
					// The item's position in sets is used as its child index in thumbnailPanel,
					// which relies on both being in the same order. For example, with focus at 5
					// and 7 children, only children 5 and 6 are loaded. Any Throwable thrown here
					// is silently dropped.
					int i = photoset.sets.indexOf(item.photo);
					imageLabel.setText(item.photo.title);
					// load the selected photo and the three following it
					for (int j = 0; j < 4; j++) {
						int n;
						if ((n = i + j) < thumbnailPanel.getChildCount()) {
							((PhotoItem) this.thumbnailPanel.getChild(n)).load();
						}
					}
				}
			}
		} catch (Throwable t) {}		
	}
}
