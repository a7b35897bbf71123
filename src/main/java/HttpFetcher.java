import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Downloads one image and hands it to the callback.
 */
public final class HttpFetcher implements Runnable {
    private String url;
    private ImageCallback callback;

    public HttpFetcher(LoadQueue queue, String url, ImageCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void run() {
        HttpConnection conn = null;
        Image image = null;
        String error = null;
        try {
            conn = (HttpConnection) Connector.open(url);
            if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
                InputStream in = conn.openInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                byte[] data = out.toByteArray();
                image = Image.createImage(data, 0, data.length);
            } else {
                error = conn.getResponseCode() + " : " + conn.getResponseMessage();
            }
        } catch (Exception e) {
            error = e.toString();
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
        if (image != null) {
            callback.onResult(image);
        } else {
            callback.onError(error);
        }
    }
}
