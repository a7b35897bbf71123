final class UploadStartCallback implements Callback {

	private UploadScreen uploader;

	UploadStartCallback(UploadScreen uploader) {
		this.uploader = uploader;
	}

	public void onResult(Object result) {
		// initialize a new upload job in a background thread
		new Thread(new UploadJob(uploader, result)).start();
	}

	public void onError(String message) {
		// hide the main dialog
		AppController.getInstance().hideDialog();
	}

}
