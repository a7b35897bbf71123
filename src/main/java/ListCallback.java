/**
 * Callback for getPublicPhotos flickr API
 */
final class ListCallback implements Callback {
    private ListController controller;

    ListCallback(ListController controller) {
        this.controller = controller;
    }

    /**
     * Hides the dialog, then runs the appController's public photos handler in the background with
     * the result.
     */
    public final void onResult(Object result) {
        AppController.getInstance().hideDialog();
        controller.appController.runInBackground(AppController.getPublicPhotos(controller.appController), result);
    }

    /**
     * Reports the error, then hides the dialog.
     */
    public final void onError(String error) {
        AppController.getInstance().showError(error);
        AppController.getInstance().hideDialog();
    }
}
