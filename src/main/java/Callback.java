/**
 * Receives the outcome of a background request.
 */
public interface Callback {
    void onResult(Object result);

    void onError(String message);
}
