final class AuthResultCallback implements ImageCallback {

	private final PictureViewerScreen credentials;

	private AppController app;

	AuthResultCallback(AppController app, PictureViewerScreen credentials) {
		this.app = app;
		this.credentials = credentials;
	}

	public void onResult(Image result) {
		// hide the main dialog
		AppController.getInstance().updateDialog();

		// process the result in the background
		app.runInBackground(credentials, result);

		// activate the credentials
		credentials.setBusy(true);
	}

	public void onError(String message) {
		// show the error
		AppController.getInstance().showError(message);

		// hide the main dialog
		AppController.getInstance().updateDialog();
	}
}
