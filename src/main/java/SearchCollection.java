/**
 * The photos of one photoset; Reload fetches them again.
 */
final class SearchCollection extends PhotosetPhotosScreen {

	private final AppController app;

	private final PhotosetInfo photoset;

	SearchCollection(AppController app, String title, PhotosetInfo photoset) {
		super(title);
		this.app = app;
		this.photoset = photoset;
	}

	/**
	 * Fetches page 1 of the photoset at 20 per page and keeps the request in app.pendingRequest;
	 * ScreenManager then hides the dialog and fills the screen.
	 */
	public final void onFirst() {
		app.pendingRequest = FlickrApi.getInstance().getPhotosetPhotos(photoset.id, "", "", 20, 1, "",
				new ScreenManager(app));
		AppController.getInstance().showDialog();
	}
}
