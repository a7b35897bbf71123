/**
 * Screen that lists photosets as a vertical column of PhotosetItem rows under a file chooser item,
 * with a Back command and an exit listener. A PhotoSetListData arriving through onEvent clears the
 * content, rebuilds one row per entry and focuses the first row; an empty list shows a "No
 * Photoset" label instead. Other events are ignored, and setBusy also refreshes the content.
 */
public final class PhotosetsCollection extends MainScreen {
	
	private PhotoSetListData photoset;
	private ContainerPanel photoList;

	public PhotosetsCollection() {
		this("Photoset");
	}

	public PhotosetsCollection(final String title) {
		super(title);
		final PhotosetsCollection self = this;

		self.centerPanel.add(new FileChooserItem("flickr-contacts"));

		self.photoList = new ContainerPanel(new ColumnLayout(2));
		self.photoList.setScrollable(true);
		self.centerPanel.add(self.photoList);

		self.addCommand(new Command("Back", -2));

		self.addCommandListener(new ExitListener());
	}

	public final void onEvent(final Object event) {
		if (event instanceof PhotoSetListData) {
			this.setContent(null);
			this.photoset = (PhotoSetListData) event;
			this.photoList.removeAll();
			if (this.photoset.sets.size() > 0) {
				for (int i = 0; i < this.photoset.sets.size(); i++) {
					final PhotosetItem pi = new PhotosetItem();
					pi.setPhotoset((PhotosetInfo) this.photoset.sets.elementAt(i));
					this.photoList.add(pi);
					pi.relayout();
					this.photoList.relayout();
					if (i == 0) {
						pi.requestFocus();
					}
				}
			} else {
				this.photoList.add(new Label("No Photoset"));
			}

		}
	}

	@Override
	public final void setBusy(final boolean busy) {
		super.setBusy(busy);

		this.relayout();
	}

}
