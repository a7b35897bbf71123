/*
 * Focusable row for one photoset: a thumbnail label on the west side and a hidden Message holding
 * the title and photo count. setPhotoset stores the photoset and queues its small thumbnail URL
 * with an ImageSink bound to this row. setThumbnail scales an image to a THUMB_SIZE square into
 * the label and revalidates. Releasing FIRE opens the photos of the stored photoset.
 */
import javax.microedition.lcdui.Canvas;

public final class PhotosetItem extends ContainerPanel {
	
	private PhotosetInfo photoset;
	private Label thumbnailLabel;
	private Message titleMessage;

	public PhotosetItem() {
		this.setLayout(new BorderLayout());
		this.thumbnailLabel = new Label();
		this.thumbnailLabel.setStyle(AppController.getInstance().getResources().getStyle("default"));

		this.titleMessage = new Message();
		this.titleMessage.setFocusable(false);
		this.titleMessage.setVisible(false);

		this.add("West", this.thumbnailLabel);
		this.add("Center", this.titleMessage);

		this.setFocusable(true);

		this.setVisible(true);

		this.setStyleId("MenuContainer");
	}

	public final void setPhotoset(final PhotosetInfo photo) {
		// A null photoset is ignored and leaves any previous one in place, with no new load
		// queued.
		if (photo != null) {
			this.photoset = photo;
			this.titleMessage.setText(photoset.title + " ( " + photoset.photoCount+ " )");

			final ImageSink sink = new ImageSink(this);

			final String url = ScreenManager.buildPhotoUrl(photoset.farm, photoset.server,
					photoset.primary, photoset.secret, "s");

			LoadQueue.getInstance().enqueue(url, sink, false);
		}
	}

	protected final void setThumbnail(final Image image) {
		 this.thumbnailLabel.setIcon(image.scale(AppInfo.THUMB_SIZE, AppInfo.THUMB_SIZE));

		this.relayout();
	}

	public final void keyReleased(final int keyCode) {
		super.keyReleased(keyCode);
		int gameAction = KeyMap.getInstance().getGameAction(keyCode);
		if (Canvas.FIRE == gameAction) {
			// Passes null when no photoset was ever set.
			AppController.getInstance().showPhotosetPhotos(this.photoset);
		}
	}
}
