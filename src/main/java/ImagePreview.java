/**
 * A user's info: buddy icon, names, and commands for that user's photo stream and photosets.
 */
public final class ImagePreview extends MainScreen implements ImageReceiver, CommandListener {

	private final Label iconLabel = new Label();

	private final Label nameLabel = new Label();

	private final Label realNameLabel = new Label();

	private final Command photoStream = new Command("Photo Stream");

	private final Command photosets = new Command("Photosets");

	/**
	 * Stays null until a Contact arrives in onEvent, and while it is null both commands do
	 * nothing.
	 */
	private Contact user;

	public ImagePreview() {
		super("User Info");
		// The resource image named default is shown until setImage replaces it.
		iconLabel.setIcon(AppController.getInstance().getResources().getImage("default"));
		centerPanel.add(iconLabel);
		centerPanel.add(nameLabel);
		centerPanel.add(realNameLabel);
		addCommand(new Command("Back", -2));
		addCommand(photosets);
		addCommand(photoStream);
		addCommandListener(new ExitListener());
		addCommandListener(this);
	}

	/**
	 * Events other than a Contact are ignored. A Contact fills both name labels and may queue its
	 * buddy icon.
	 */
	public final void onEvent(Object event) {
		if (event instanceof Contact) {
			user = (Contact) event;
			nameLabel.setText(user.name);
			realNameLabel.setText(user.realName);
			// A null or empty icon server sends no request, so the default icon stays.
			if (user.iconServer != null && user.iconServer.length() > 0) {
				// The URL is built from the user's icon farm, server and id, and the result goes
				// through a ForwardResultCallback made for this screen.
				LoadQueue.getInstance().enqueue(Utils.iconUrl(user.iconFarm, user.iconServer, user.id),
						new ForwardResultCallback(this), false);
			}
		}
	}

	public final void setImage(Image image) {
		iconLabel.setIcon(image);
	}

	public final void onCommand(CommandEvent event) {
		// Commands are matched by identity against the two fields.
		if (user != null && event.getCommand() == photoStream) {
			AppController.getInstance().showPhotoStream(user.id, user.name);
		} else if (user != null && event.getCommand() == photosets) {
			AppController.getInstance().showPhotosets(user.id, user.name);
		}
	}
}
