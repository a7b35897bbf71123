public final class FileChooserItem extends Label {

	public FileChooserItem(String adSource) {
		super();

		setAlignment(4);

		// create result callback
		resultCallback = new ItemResultHandler(this);

		// create file select callback
		fileCallback = new FileSelectCallback(this);

		// download ad info
		FlickrApi.getInstance().fetchAd(adSource, fileCallback);
	}

	public void keyReleased(int key) {
		// check if a select key was pressed
		if (key == -5 || key == 8) {

			// check if a file has been selected
			if (selectedFile != null) {
				// open file
				AppController.getInstance().openUrlSafe(selectedFile.pageUrl);
			}
		}

		super.keyReleased(key);
	}

	private PhotoFile selectedFile;

	private Callback fileCallback;

	private ImageCallback resultCallback;

	static void setSelectedFile(FileChooserItem item, PhotoFile file) {
		item.selectedFile = file;
	}

	static PhotoFile getSelectedFile(FileChooserItem item) {
		return item.selectedFile;
	}

	static ImageCallback getResultCallback(FileChooserItem item) {
		return item.resultCallback;
	}

}
