final class ListUpdateCallback implements ImageCallback {
	
	private ImageDetailScreen detailScreen;
	
	ListUpdateCallback(ImageDetailScreen detailScreen) {
		this.detailScreen = detailScreen;
	}

	public void onResult(Image result) {
		// update date label
		ImageDetailScreen.getDateLabel(detailScreen).setIcon(result);
		detailScreen.relayout();
		
		// hide the busy dialog
		AppController.getInstance().hideDialog();
	}

	public void onError(String message) {
		// hide the busy dialog
		AppController.getInstance().hideDialog();		
	}	
	
}
