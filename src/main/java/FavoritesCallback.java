/**
 * A page of the favourites: shows their screen and hands it the page.
 */
final class FavoritesCallback implements Callback {

	private final AppController app;

	FavoritesCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		AppController.getInstance().hideDialog();
		AppController.getFavorites(app).setBusy(true);
		app.runInBackground(AppController.getFavorites(app), result);
	}

	public final void onError(String error) {
		AppController.showError(error);
		AppController.getInstance().hideDialog();
	}
}
