/**
 * On a result it shows "Success" through the controller's error display and refreshes the dialog;
 * on an error it only refreshes the dialog.
 */
final class SuccessCallback implements Callback {
	SuccessCallback(ScreenEventListener screenEventListener) {
	}

	public final void onResult(Object result) {
		AppController.getInstance();
		AppController.showError("Success");
		AppController.getInstance().hideDialog();
	}

	public final void onError(String error) {
		AppController.getInstance().hideDialog();
	}
}
