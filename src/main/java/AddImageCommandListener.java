/**
 * Forwards any command event from its button to the upload screen, which opens the image picker.
 */
final class AddImageCommandListener implements CommandListener {

	private UploadScreen uploader;

	AddImageCommandListener(UploadScreen uploader) {
		this.uploader = uploader;
	}

	public void onCommand(CommandEvent e) {
		// open the image picker
		uploader.openImagePicker();
	}

}
