/**
 * On a result, closes the dialog, passes the result to the photosets screen through
 * runInBackground, then marks that screen busy; errors are ignored.
 */
final class PhotosetsCallback implements Callback {

	private AppController app;

	PhotosetsCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		AppController.getInstance().hideDialog();
		app.runInBackground(AppController.getPhotosets(app), result);
		AppController.getPhotosets(app).setBusy(true);
	}

	public final void onError(String message) {
	}
}
