/**
 * The upload screen's Upload button.
 */
final class UploadCommandListener implements CommandListener {

	private final UploadScreen screen;

	UploadCommandListener(UploadScreen screen) {
		this.screen = screen;
	}

	/**
	 * Any command this listener is attached to starts the upload on the screen given at
	 * construction.
	 */
	public final void onCommand(CommandEvent event) {
		screen.startUpload();
	}
}
