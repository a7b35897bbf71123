/**
 * Stores the loaded PhotoFile on its chooser item and queues the file's image for background
 * loading.
 */
final class FileSelectCallback implements Callback {

	private FileChooserItem owner;

	FileSelectCallback(FileChooserItem owner) {
		this.owner = owner;
	}

	public void onResult(Object result) {
		// store the selected file
		FileChooserItem.setSelectedFile(owner, (PhotoFile) result);

		// download file image
		if (FileChooserItem.getSelectedFile(owner).imageUrl != null) {
			// Skipped when imageUrl is null, so the item keeps the file but gets no image.
			LoadQueue.getInstance().loadInBackground(FileChooserItem.getSelectedFile(
					owner).imageUrl,
													 FileChooserItem.getResultCallback(owner));
		}
	}

	public void onError(String message) {
		// ignore the error
	}

}
