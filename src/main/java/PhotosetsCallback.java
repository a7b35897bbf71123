final class PhotosetsCallback implements Callback {

	private AppController app;

	PhotosetsCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		AppController.getInstance().updateDialog();
		app.runInBackground(app.getPhotosets(), result);
		app.getPhotosets().setBusy(true);
	}

	public final void onError(String message) {
	}
}
