/*
 * Opens the URL as an HTTP connection and, on 200 OK, decodes the body into an Image; any other
 * status keeps the code and message, and any exception keeps its text. The connection is closed in
 * every case before exactly one of onResult or onError runs, on the thread that calls run.
 */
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
                // Image.createImage reads the stream to its end; a body it can't decode throws,
                // which the catch below turns into the error text.
                image = Image.createImage(conn.openInputStream());
            } else {
                error = conn.getResponseCode() + " : " + conn.getResponseMessage();
            }
        } catch (Exception e) {
            error = e.toString();
        } finally {
            // A failure while closing is ignored, so it can't replace the download's result.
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
