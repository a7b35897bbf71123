/**
 * Screen showing a single picture
 * 
 */
public final class PictureViewerScreen extends MainScreen {

	/** Message for too big images */
	private Label imageLabel;

	/** Image */
	private Image image;

	/**
	 * Constructor
	 */
	public PictureViewerScreen() {
		this("Picture Viewer");
	}

	/**
	 * @param title
	 */
	public PictureViewerScreen(String title) {
		super(title);

		centerPanel.setLayout(new BorderLayout());

		imageLabel = new Label("Image is too big");
		imageLabel.setAlignment(4);
		centerPanel.add("Center", imageLabel);

		addCommand(new Command("Back", -2));
		addCommandListener(new ExitListener());
	}

	/**
	 * {@inheritDoc}
	 */
	public final void onEvent(Object event) {
		if (event instanceof Image) {

			image = (Image) event;
			// If image exceeds the limit it is resized
			if (image.getHeight() > Config.maxImageHeight) {
				image = image.scale(-1, Config.maxImageHeight);
			}

			if (image.getWidth() > Config.maxImageWidth) {
				image = image.scale(Config.maxImageWidth, -1);
			}

			imageLabel.setIcon(image);
			imageLabel.setText("");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setBusy(boolean b) {
		super.setBusy(b);
		repaint();
	}
}
