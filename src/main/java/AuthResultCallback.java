final class AuthResultCallback implements ImageCallback {

	private final PictureViewerScreen viewer;

	private AppController app;

	AuthResultCallback(AppController app, PictureViewerScreen viewer) {
		this.app = app;
		this.viewer = viewer;
	}

	public void onResult(Image result) {
		// hide the main dialog
		AppController.getInstance().hideDialog();

		// process the result in the background
		app.runInBackground(viewer, result);

		// show the viewer
		viewer.setBusy(true);
	}

	public void onError(String message) {
		// show the error
		AppController.getInstance().showError(message);

		// hide the main dialog
		AppController.getInstance().hideDialog();
	}
}
