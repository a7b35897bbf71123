/**
 * 
 * Browser for the result of a search. Specific callbacks to caching
 * 
 */
final class SearchResultsCollection extends CollectionScreen {

	/**
	 * Receives every page request made by this screen; it is built around this screen in the
	 * constructor.
	 */
	private Callback listener;

	/**
	 * Each page request replaces this controller's pendingRequest.
	 */
	final AppController app;

	/** Search pattern */
	private final String query;

	SearchResultsCollection(AppController app, String title, String query) {
		super(title);
		this.app = app;
		this.query = query;
		this.listener = new SearchPageCallback(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void onNext() {
		// Reruns the stored query for the page after album.page, e.g. page 3 while page 2 is
		// shown; album must already have been set by onEvent.
		app.pendingRequest = FlickrApi.getInstance().searchPhotos("", "", "",
				query, 0L, 0L, "", 0, 0,
				0, "", album.page + 1, AppInfo.PER_PAGE, listener);

		AppController.getInstance().showDialog();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void onPrevious() {
		// Same search one page back; previousBar is only added when album.page > 1, so this never
		// asks for a page below 1.
		app.pendingRequest = FlickrApi.getInstance().searchPhotos("", "", "",
				query, 0L, 0L, "", 0, 0,
				0, "", album.page - 1, AppInfo.PER_PAGE, listener);

		AppController.getInstance().showDialog();
	}

	public final void onFirst() {
		// Starts the search at page 1, so it does not need album to be set.
		app.pendingRequest = FlickrApi.getInstance().searchPhotos("", "", "",
				query, 0L, 0L, "", 0, 0,
				0, "", 1, AppInfo.PER_PAGE, listener);

		AppController.getInstance().showDialog();
	}
}
