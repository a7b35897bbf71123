final class PhotosetsCallback implements Callback {

	private AppController app;

	PhotosetsCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		AppController.getInstance().updateDialog();
		app.runInBackground(AppController.getPhotosets(app), result);
		AppController.getPhotosets(app).setBusy(true);
	}

	public final void onError(String message) {
	}
}
