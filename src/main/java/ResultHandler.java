/**
 * After a comment was sent: the input is cleared and the comments are fetched again.
 */
final class ResultHandler implements Callback {

	private final ImageDetailScreen screen;

	ResultHandler(ImageDetailScreen screen) {
		this.screen = screen;
	}

	public final void onResult(Object result) {
		AppController.getInstance().hideDialog();
		ImageDetailScreen.getCommentInput(screen).setText("");
		FlickrApi.getComments(ImageDetailScreen.getPhoto(screen).id, new ListResultCallback(screen));
	}

	public final void onError(String message) {
		AppController.getInstance().hideDialog();
		AppController.showError(message);
	}
}
