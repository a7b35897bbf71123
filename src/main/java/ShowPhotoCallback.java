/**
 * A photo's info for its detail screen: title, description and the date it was taken.
 */
final class ShowPhotoCallback implements Callback {

	private final ImageDetailScreen screen;

	ShowPhotoCallback(ImageDetailScreen screen) {
		this.screen = screen;
	}

	public final void onResult(Object result) {
		PhotoInfo info = (PhotoInfo) result;
		screen.showPhoto(info);
		if (info.date != null) {
			ImageDetailScreen.getDateLabel(screen).setText(info.date);
		}
	}

	public final void onError(String message) {
		AppController.showError(message);
	}
}
