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

	private void showPage(int page) {
		app.pendingRequest = FlickrApi.getInstance().getFavorites(Config.currentUser.id,
				AppInfo.PER_PAGE, page, listener);
		AppController.getInstance().showDialog();
	}

	public final void onNext() {
		showPage(album.page + 1);
	}

	public final void onPrevious() {
		showPage(album.page - 1);
	}

	public final void onFirst() {
		showPage(1);
	}
}
