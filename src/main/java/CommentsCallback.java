/**
 * After the photo's title and description were saved: back to the detail screen, whose title and
 * description show the photo's info as fetched again.
 */
final class CommentsCallback implements Callback {

	private final ImageDetailScreen screen;

	CommentsCallback(ImageDetailScreen screen) {
		this.screen = screen;
	}

	public final void onResult(Object result) {
		if (result instanceof PhotoInfo) {
			PhotoInfo info = (PhotoInfo) result;
			ImageDetailScreen.getTitleLabel(screen).setText(info.title);
			ContainerPanel panel = ImageDetailScreen.getDescriptionPanel(screen);
			if (panel.getChildCount() == 0 && info.description.length() > 0) {
				panel.add(new Label("Description : "));
				panel.add(ImageDetailScreen.getDescriptionText(screen));
			}
			ImageDetailScreen.getDescriptionText(screen).setText(info.description);
		} else {
			AppController.getInstance().hideDialog();
			AppController.goBack();
			FlickrApi.getPhotoInfo(ImageDetailScreen.getPhoto(screen).id, this);
		}
	}

	public final void onError(String message) {
		AppController.getInstance().hideDialog();
		AppController.showError(message);
	}
}
