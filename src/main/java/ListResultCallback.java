final class ListResultCallback implements Callback {

	private ImageDetailScreen detailScreen;

	ListResultCallback(ImageDetailScreen detailScreen) {
		this.detailScreen = detailScreen;
	}

	public void onResult(Object result) {
		// pass the results to the screen
		detailScreen.showComments((PhotoListData) result);
	}

	public void onError(String message) {
		// ignore errors
	}

}
