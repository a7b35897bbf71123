/**
 * Image Detail result callback
 */
final class DetailCallback implements Callback {
    private AppController controller;

    DetailCallback(AppController controller) {
        this.controller = controller;
    }

    /**
     * Hides the progress dialog, marks the controller's photo stream busy, then hands that stream
     * and the result to the controller's runInBackground.
     */
    public final void onResult(Object result) {
        AppController.getInstance().hideDialog();
        AppController.getPhotoStream(this.controller).setBusy(true);
        this.controller.runInBackground(AppController.getPhotoStream(this.controller), result);
    }

    /**
     * The error is shown first, then the dialog is hidden.
     */
    public final void onError(String error) {
        AppController.getInstance().showError(error);
        AppController.getInstance().hideDialog();
    }
}
