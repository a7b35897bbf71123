/**
 * Result of signing in at start: the home screen, or on error the sign-in screen.
 */
final class AuthCallback implements Callback {

	private final AppController app;

	AuthCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		app.hideDialog();
		app.showRecentPhotos();
	}

	public final void onError(String message) {
		app.hideDialog();
		AppController.getLoginScreen(app).setBusy(true);
	}
}
