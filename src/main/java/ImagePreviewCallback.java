/**
 * Shows the result of a request in the image preview.
 */
final class ImagePreviewCallback implements Callback {
    private AppController owner;
    private final ImagePreview value;

    ImagePreviewCallback(AppController owner, ImagePreview value) {
        this.owner = owner;
        this.value = value;
    }

    public final void onResult(Object result) {
        AppController.getInstance().hideDialog();
        value.setBusy(true);
        owner.runInBackground(value, result);
    }

    public final void onError(String message) {
        AppController.getInstance().hideDialog();
    }
}
