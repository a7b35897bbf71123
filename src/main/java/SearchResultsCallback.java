/**
 * Closes the dialog on both outcomes; on a result it marks the search results screen busy before
 * passing it the result through runInBackground.
 */
final class SearchResultsCallback implements Callback {

	private AppController app;

	SearchResultsCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		AppController.getInstance().hideDialog();

		AppController.getSearchResults(app).setBusy(true);
		app.runInBackground(AppController.getSearchResults(app), result);
	}

	public final void onError(String message) {
		AppController.getInstance().hideDialog();
	}
}
