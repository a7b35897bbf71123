import java.util.Vector;

/**
 * Hands each selected file to the start callback, or an error when there is none.
 */
final class UploadTask implements Runnable {

	private final Vector files;

	private final Callback onStart;

	UploadTask(Vector files, Callback onStart) {
		this.files = files;
		this.onStart = onStart;
	}

	public final void run() {
		if (files.isEmpty()) {
			onStart.onError("No File selected");
		}
		for (int i = 0; i < files.size(); i++) {
			onStart.onResult(files.elementAt(i));
		}
	}
}
