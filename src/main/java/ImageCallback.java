/**
 * Receives a downloaded image, or the reason it could not be loaded.
 */
public interface ImageCallback {
    void onResult(Image image);

    void onError(String message);
}
