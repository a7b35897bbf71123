/**
 * Shows the result of a request in the image preview.
 */
final class ImagePreviewCallback implements Callback {
    private AppController owner;
    private final ImagePreview preview;

    ImagePreviewCallback(AppController owner, ImagePreview preview) {
        this.owner = owner;
        this.preview = preview;
    }

    /**
     * Closes the dialog and marks the preview busy before handing the result to the owner's
     * runInBackground with the preview as its target.
     */
    public final void onResult(Object result) {
        AppController.getInstance().hideDialog();
        preview.setBusy(true);
        owner.runInBackground(preview, result);
    }

    /**
     * Only closes the dialog; the preview is not marked busy or changed.
     */
    public final void onError(String message) {
        AppController.getInstance().hideDialog();
    }
}
