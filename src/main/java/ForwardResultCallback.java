/**
 * Passes a loaded image straight to the preview screen; errors are dropped and the preview stays
 * unchanged.
 */
final class ForwardResultCallback implements ImageCallback {
	
	private ImagePreview previewScreen;
	
	ForwardResultCallback(ImagePreview previewScreen) {
		this.previewScreen = previewScreen;
	}

	public void onResult(Image result) {
		previewScreen.setImage(result);
	}

	public void onError(String message) {
		// image could not be loaded
	}

}
