/**
 * The contacts' uploads: shows their screen and hands it the photos.
 */
final class ContactUploadsCallback implements Callback {

	private final AppController app;

	ContactUploadsCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		AppController.getInstance().hideDialog();
		AppController.getContactUploads(app).setBusy(true);
		app.runInBackground(AppController.getContactUploads(app), result);
	}

	public final void onError(String error) {
		AppController.showError(error);
		AppController.getInstance().hideDialog();
	}
}
