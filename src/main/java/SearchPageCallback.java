/**
 * Another page of a search: hands it to the search's screen.
 */
final class SearchPageCallback implements Callback {

	private final SearchResultsCollection screen;

	SearchPageCallback(SearchResultsCollection screen) {
		this.screen = screen;
	}

	public final void onResult(Object result) {
		AppController.getInstance().hideDialog();
		screen.setBusy(true);
		screen.app.runInBackground(screen, result);
	}

	public final void onError(String message) {
		AppController.getInstance().hideDialog();
	}
}
