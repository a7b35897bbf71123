/**
 * Screen showing a single picture
 * 
 */
public final class PictureViewerScreen extends MainScreen {

	/** Message for too big images */
	private Label tooBigLabel;

	/** Image */
	private Image image;

	/**
	 * Constructor
	 */
	public PictureViewerScreen() {
		this("Picture Viewer");
	}

	/**
	 * @param category
	 */
	public PictureViewerScreen(String category) {
		super(category);

		centerPanel.setLayout(new BorderLayout());

		tooBigLabel = new Label("Image is too big");
		tooBigLabel.setAlignment(4);
		centerPanel.add("Center", tooBigLabel);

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

			tooBigLabel.setIcon(image);
			tooBigLabel.setText("");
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
