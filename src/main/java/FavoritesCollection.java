/**
 * The signed-in user's favourites, paged.
 */
final class FavoritesCollection extends CollectionScreen {

	private final AppController app;

	private final Callback listener;

	FavoritesCollection(AppController app, String title) {
		super(title);
		this.app = app;
		this.listener = new FavoritesCallback(app);
	}

	/**
	 * Asks for this page of the signed-in user's favourites, PER_PAGE per page, and shows the
	 * dialog; the request is kept on the app, and FavoritesCallback takes the answer.
	 */
	final void showPage(int page) {
		app.pendingRequest = FlickrApi.getInstance().getFavorites(Config.currentUser.id,
				AppInfo.PER_PAGE, page, listener);
		AppController.getInstance().showDialog();
	}
}
