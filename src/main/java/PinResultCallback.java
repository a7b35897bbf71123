/**
 * The full token for a PIN: the account is stored and signed in, and the home screen shows; an
 * error is shown and the screen stays.
 */
final class PinResultCallback implements Callback {

	PinResultCallback(AddAccountScreen screen) {
	}

	public final void onResult(Object result) {
		try {
			AuthManager.getInstance().store((String[]) result);
			AppController.getInstance().hideDialog();
			AppController.getInstance().showRecentPhotos();
		} catch (Exception e) {
			onError(e.toString());
		}
	}

	public final void onError(String message) {
		AppController.getInstance().hideDialog();
		AppController.showError(message);
	}
}
