final class SearchResultsCallback implements Callback {

	private AppController app;

	SearchResultsCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		AppController.getInstance().updateDialog();

		app.getSearchResults().setBusy(true);
		app.runInBackground(app.getSearchResults(), result);
	}

	public final void onError(String message) {
		AppController.getInstance().updateDialog();
	}
}
