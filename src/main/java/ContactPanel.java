import javax.microedition.lcdui.Canvas;

/**
 * Contact props and picture
 * 
 */
public final class ContactPanel extends ContainerPanel {

	/** Contact infos */
	private Contact info;

	/** Icon of the contact */
	private Label iconLabel;

	/** Name of the contact */
	private Label nameLabel;

	public ContactPanel() {
		super();
		setLayout(new BorderLayout());
		iconLabel = new Label();
		iconLabel.setIcon(AppController.getInstance().getResources().getImage("default"));

		nameLabel = new Label();
		iconLabel.getStyle().setPadding(0);
		nameLabel.getStyle().setPadding(0);

		add("West", iconLabel);
		add("Center", nameLabel);
		setFocusable(true);
		setHighlightable(true);
		setStyleId("MenuContainer");
	}

	/**
	 * @param contact
	 *            the info to set
	 */
	public final void setInfo(Contact contact) {
		if (contact != null) {
			this.info = contact;

			nameLabel.setText(info.name);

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
		iconLabel.setIcon(icon);
		relayout();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void keyReleased(int key) {
		super.keyReleased(key);

		int action = KeyMap.getInstance().getGameAction(key);
		if (action == Canvas.FIRE) {
			AppController.getInstance().showUserInfo(info.id);
		}
	}
}
