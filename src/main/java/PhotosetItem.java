/*
 * Focusable row for one photoset: a thumbnail label on the west side and a hidden Message holding
 * the title and photo count. setPhotoset stores the photoset and queues its small thumbnail URL
 * with an ImageSink bound to this row. setBackground scales an image to a THUMB_SIZE square into
 * the label and revalidates. Releasing FIRE opens a search for the stored photoset.
 */
import javax.microedition.lcdui.Canvas;

public final class PhotosetItem extends ContainerPanel {
	
	private PhotosetInfo photoset;
	private Label titleLabel;
	private Message photoView;

	public PhotosetItem() {
		this.setLayout(new BorderLayout());
		this.titleLabel = new Label();
		this.titleLabel.setStyle(AppController.getInstance().getResources().getStyle("default"));

		this.photoView = new Message();
		this.photoView.setFocusable(false);
		this.photoView.setVisible(false);

		this.add("West", this.titleLabel);
		this.add("Center", this.photoView);

		this.setFocusable(true);

		this.setVisible(true);

		this.setStyleId("MenuContainer");
	}

	public final void setPhotoset(final PhotosetInfo photo) {
		// A null photoset is ignored and leaves any previous one in place, with no new load
		// queued.
		if (photo != null) {
			this.photoset = photo;
			this.photoView.setText(photoset.title + " ( " + photoset.photoCount+ " )");

			final ImageSink sink = new ImageSink(this);

			final String url = ScreenManager.buildPhotoUrl(photoset.farm, photoset.server,
					photoset.primary, photoset.secret, "s");

			LoadQueue.getInstance().enqueue(url, sink, false);
		}
	}

	protected final void setBackground(final Image image) {
		 this.titleLabel.setIcon(image.scale(AppInfo.THUMB_SIZE, AppInfo.THUMB_SIZE));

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
