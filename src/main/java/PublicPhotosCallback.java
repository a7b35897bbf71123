/**
 * First page of the public photos: shows their screen and hands it the page.
 */
final class PublicPhotosCallback implements Callback {

	private final AppController app;

	PublicPhotosCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		AppController.getInstance().hideDialog();
		AppController.getPublicPhotos(app).setBusy(true);
		app.runInBackground(AppController.getPublicPhotos(app), result);
	}

	public final void onError(String error) {
		AppController.showError(error);
		AppController.getInstance().hideDialog();
	}
}
