import java.util.Vector;

/**
 * The file explorer's result: the chosen paths join the upload list.
 */
final class UploadResultHandler implements Callback {

	private final UploadScreen screen;

	UploadResultHandler(UploadScreen screen) {
		this.screen = screen;
	}

	public final void onResult(Object result) {
		screen.addFiles((Vector) result);
	}

	public final void onError(String message) {
	}
}
