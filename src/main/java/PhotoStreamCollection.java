/**
 * A user's photo stream, paged through the photo search by that user.
 */
final class PhotoStreamCollection extends CollectionScreen {

	private final AppController app;

	private final String nsid;

	private final Callback listener;

	PhotoStreamCollection(AppController app, String title, String nsid) {
		super(title);
		this.app = app;
		this.nsid = nsid;
		this.listener = new DetailCallback(app);
	}

	final void showPage(int page) {
		app.pendingRequest = FlickrApi.getInstance().searchPhotos(nsid, "", "", "", 0L, 0L, "", 0,
				0, 0, "", page, AppInfo.PER_PAGE, listener);
		AppController.getInstance().showDialog();
	}
}
