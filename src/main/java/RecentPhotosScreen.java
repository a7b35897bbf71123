/**
 * The home screen after sign-in: a search field, and a command for each section. The photo
 * stream, contacts, contacts' uploads and refresh commands have listeners of their own; this
 * screen handles the others.
 */
public final class RecentPhotosScreen extends MainScreen implements CommandListener {

	/**
	 * This field's text is read only when Search fires; while the field is empty, Search does
	 * nothing.
	 */
	private final Game searchField = new Game();

	private final Command exit = new Command("Exit");

	private final Command upload = new Command("Upload");

	private final Command search = new Command("Search");

	private final Command favorites = new Command("Favorites");

	private final Command publicPhotos = new Command("Public Photos");

	private final Command photosets = new Command("My Photosets");

	public RecentPhotosScreen() {
		super("Flickr");
		// Config.currentUser must be set before this screen is built; the name is read once here,
		// so the label keeps it.
		centerPanel.add(new Label("Signed in as " + Config.currentUser.name));
		centerPanel.add(new Label("Search photos:"));
		centerPanel.add(searchField);
		addCommand(exit);
		// Commands built through listened carry their own listener, and onCommand has no branch
		// for them.
		addCommand(listened(new Command("Refresh"), new RefreshCommandListener(this)));
		addCommand(upload);
		addCommand(search);
		addCommand(listened(new Command("Contacts' Uploads"), new ContactUploadsCommandListener(this)));
		addCommand(listened(new Command("Contacts"), new ContactsCommandListener(this)));
		addCommand(favorites);
		addCommand(publicPhotos);
		addCommand(photosets);
		addCommand(listened(new Command("My Photo Stream"), new PhotoStreamCommandListener(this)));
		addCommandListener(this);
	}

	/**
	 * Returns the same command so that it can be given its listener and added in one expression.
	 */
	private static Command listened(Command command, CommandListener listener) {
		command.setCommandListener(listener);
		return command;
	}

	/**
	 * Commands are matched by identity against this screen's fields, so only those exact objects
	 * reach a branch; any other command is ignored.
	 */
	public final void onCommand(CommandEvent event) {
		Command command = event.getCommand();
		AppController app = AppController.getInstance();
		if (command == photosets) {
			// Photosets are listed for the signed-in user's id.
			app.showPhotosets(Config.currentUser.id, "My");
		} else if (command == publicPhotos) {
			app.showPublicPhotos();
		} else if (command == favorites) {
			app.showFavorites();
		} else if (command == upload) {
			AppController.showImageUploader();
		} else if (command == search && searchField.getText().length() > 0) {
			app.showSearchResults(searchField.getText());
		} else if (command == exit) {
			app.exitMidlet();
		}
	}
}
