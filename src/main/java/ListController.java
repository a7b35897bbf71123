/**
 * Everyone's public photos, newest first, paged.
 */
final class ListController extends CollectionScreen {

	final AppController appController;

	private final Callback listener;

	ListController(AppController appController, String title) {
		super(title);
		this.appController = appController;
		this.listener = new ListCallback(this);
	}

	/**
	 * The returned request is kept in the controller's pendingRequest, and the page's answer goes
	 * to the ListCallback built in the constructor.
	 */
	final void showPage(int page) {
		appController.pendingRequest = FlickrApi.getInstance().getRecentPhotos("", AppInfo.PER_PAGE,
				page, listener);
		AppController.getInstance().showDialog();
	}
}
