import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Loads an image file by its path, in a thread of its own, and hands it to the callback.
 */
final class ConnectionManager implements Runnable {

	private static final ConnectionManager instance = new ConnectionManager(null, null);

	private final String path;

	private final ImageCallback callback;

	private ConnectionManager(String path, ImageCallback callback) {
		this.path = path;
		this.callback = callback;
	}

	static ConnectionManager getInstance() {
		return instance;
	}

	final void fetch(String path, ImageCallback callback) {
		new Thread(new ConnectionManager(path, callback)).start();
	}

	public final void run() {
		Image image;
		try {
			FileConnection file = (FileConnection) Connector.open("file://localhost" + path);
			try {
				image = Image.createImage(file.openInputStream());
			} finally {
				file.close();
			}
		} catch (Exception e) {
			callback.onError(e.toString());
			return;
		}
		callback.onResult(image);
	}
}
