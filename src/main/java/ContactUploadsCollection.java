/**
 * The contacts' latest uploads: one page, which Reload fetches again.
 */
final class ContactUploadsCollection extends CollectionScreen {

	private final AppController app;

	ContactUploadsCollection(AppController app, String title) {
		super(title);
		this.app = app;
	}

	public final void onFirst() {
		app.pendingRequest = FlickrApi.getInstance().getContactsPhotos(20, 0, 0, 0, "",
				new ContactUploadsCallback(app));
		AppController.getInstance().showDialog();
	}
}
