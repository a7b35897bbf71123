import javax.microedition.lcdui.Canvas;

/**
 * Thumbnail of a photo in a collection. load queues the photo's small image; once loaded, the
 * item shows it scaled down, and while focused it hands the image to its dispatcher, which shows
 * it large. FIRE opens the photo's detail.
 */
public final class PhotoItem extends ExplorerItem implements ImageCallback {

	PhotoInfo photo;

	EventDispatcher dispatcher;

	private Image image;

	private Image thumbnail;

	public PhotoItem() {
		setStyleId("MenuContainer");
	}

	final void setData(Object data) {
		photo = (PhotoInfo) data;
	}

	final void load() {
		if (image == null) {
			LoadQueue.getInstance().enqueue(ScreenManager.buildPhotoUrl(photo.farm, photo.server,
					photo.id, photo.secret, "t"), this, false);
		}
	}

	public final void onResult(Image result) {
		image = result;
		thumbnail = result.getWidth() >= result.getHeight() ? result.scale(AppInfo.THUMB_SIZE, -1)
				: result.scale(-1, AppInfo.THUMB_SIZE);
		if (isFocused()) {
			dispatcher.notifyListeners(image);
		}
		repaint();
	}

	public final void onError(String message) {
	}

	final void setFocused(boolean focused) {
		super.setFocused(focused);
		if (focused && image != null) {
			dispatcher.notifyListeners(image);
		}
	}

	protected final Region getRegion() {
		return outer(AppInfo.THUMB_SIZE, AppInfo.THUMB_SIZE);
	}

	public final void paint(Painter painter) {
		super.paint(painter);
		if (thumbnail != null) {
			thumbnail.draw(painter, getX() + (getWidth() - thumbnail.getWidth()) / 2, getY()
					+ (getHeight() - thumbnail.getHeight()) / 2);
		}
	}

	public final void keyReleased(int keyCode) {
		if (KeyMap.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			AppController.getInstance().showPhotoDetail(photo);
		}
	}
}
