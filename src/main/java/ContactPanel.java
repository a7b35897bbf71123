/**
 * Contact props and picture
 * 
 */
public final class ContactPanel extends ContainerPanel {

	/** Contact infos */
	private Contact info;

	/** Icon of the contact */
	private Label titleLabel;

	/** Name of the contact */
	private Label imageLabel;

	public ContactPanel() {
		super();
		setLayout(new BorderLayout());
		titleLabel = new Label();
		titleLabel.setIcon(AppController.getInstance().getResources().getImage("default"));

		imageLabel = new Label();
		titleLabel.getStyle().setPadding(0);
		imageLabel.getStyle().setPadding(0);

		add("West", titleLabel);
		add("Center", imageLabel);
		setFocusable(true);
		setHighlightable(true);
		setStyleId("MenuContainer");
	}

	/**
	 * @param i
	 *            the info to set
	 */
	public final void setInfo(Contact i) {
		if (i != null) {
			this.info = i;

			imageLabel.setText(info.name);

			// Shows the icon once it is loaded
			ContactIconCallback callback = new ContactIconCallback(this);

			if (info.iconServer != null && info.iconServer.length() > 0) {
				LoadQueue.getInstance().enqueue(
						Utils.iconUrl(info.iconFarm, info.iconServer, info.id), callback,
						false);
			}
		}
	}

	/**
	 * Shows the loaded icon
	 * 
	 * @param icon
	 *            the icon of the contact
	 */
	protected final void showImage(Image icon) {
		// Showing the thumbnail image
		titleLabel.setIcon(icon);
		relayout();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void keyReleased(int key) {
		super.keyReleased(key);

		int action = KeyMap.getInstance().getGameAction(key);
		if (action == 8) {
			AppController.getInstance().showUserInfo(info.id);
		}
	}
}
