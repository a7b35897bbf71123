/**
 * Edits a photo's title and description; Save stores them with FlickrApi.setPhotoMeta, whose
 * answer goes to the callback.
 */
public final class ImageLoadTask extends MainScreen implements CommandListener {

	/**
	 * Passed unchanged to FlickrApi.setPhotoMeta on Save; nothing in this class assigns it.
	 */
	Callback callback;

	private final Game titleField = new Game();

	private final Game descriptionField = new Game();

	private PhotoInfo photo;

	public ImageLoadTask() {
		super("Edit Photo");
		centerPanel.add(new Label("Title :"));
		centerPanel.add(titleField);
		centerPanel.add(new Label("Description :"));
		centerPanel.add(descriptionField);
		ActionButton save = new ActionButton("Save");
		save.setAlignment(4);
		save.setCommandListener(this);
		centerPanel.add(save);
		addCommand(new Command("Back", -2));
		addCommandListener(new ExitListener());
	}

	/**
	 * Must run before Save, because onCommand reads photo.id; it also overwrites both fields with
	 * the photo's current title and description.
	 */
	final void load(PhotoInfo photo) {
		this.photo = photo;
		titleField.setText(photo.title);
		descriptionField.setText(photo.description);
	}

	public final void onCommand(CommandEvent event) {
		// The dialog is shown first, then the fields' text as it is at that moment is sent for the
		// loaded photo.
		AppController.getInstance().showDialog();
		FlickrApi.setPhotoMeta(photo.id, titleField.getText(), descriptionField.getText(), callback);
	}
}
