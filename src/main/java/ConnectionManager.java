import java.io.ByteArrayOutputStream;
import java.io.InputStream;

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
				InputStream input = file.openInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[512];
				for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
					bytes.write(buffer, 0, n);
				}
				input.close();
				byte[] data = bytes.toByteArray();
				image = Image.createImage(data, 0, data.length);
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
