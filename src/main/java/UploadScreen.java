import java.util.Vector;

/**
 * A screen which serves to upload a file or files onto Flickr
 */
public final class UploadScreen extends MainScreen {

	/**
	 * This vector holds all of the files which have been selected by the user for uploading.
	 */
	private Vector selectedFiles;

	/**
	 * Create a new upload screen
	 */
	public UploadScreen() {
		this("Image Uploader");
	}

	private UploadScreen(String title) {
		super(title);

		// initialize selected files list
		selectedFiles = new Vector();

		centerPanel.add(new FileChooserItem("flickr-fileupload"));

		// create a container panel to hold the widgets on the screen
		mainLayout = new ContainerPanel(new ColumnLayout(2));
		mainLayout.setScrollable(true);
		centerPanel.add(mainLayout);

		// create a container panel to hold the list of selected files
		fileListLayout = new ContainerPanel(new ColumnLayout(2));
		mainLayout.add(fileListLayout);

		// create a status label to report the information
		statusLabel = new Label("No File selected");
		mainLayout.add(statusLabel);

		// create a button to open the image picker
		ActionButton addButton = new ActionButton("Add Image");
		addButton.setAlignment(4);
		addButton.setCommandListener(new AddImageCommandListener(this));
		mainLayout.add(addButton);

		// create a button to start the upload process
		ActionButton uploadButton = new ActionButton("Upload");
		uploadButton.setAlignment(4);
		uploadButton.setCommandListener(new UploadCommandListener(this));
		mainLayout.add(uploadButton);

		// add back command and exit listener
		addCommand(new Command("Back", -2));
		addCommandListener(new ExitListener());

		// create a callback to handle the files chosen for the upload
		fileChooserCallback = new UploadResultHandler(this);
	}

	/**
	 * Add the given paths to the list of selected files, skipping those already present.
	 */
	protected final void addFiles(Vector paths) {
		for (int i = 0; i < paths.size(); i++) {
			// check for file in file list
			if (!selectedFiles.contains(paths.elementAt(i))) {
				// add file to file list
				String path = (String) paths.elementAt(i);
				selectedFiles.addElement(path);
				ExplorerItem file = new Label(path);
				file.setSelectable(true);
				file.setFocusable(true);
				fileListLayout.add(file);
			}
		}

		if (selectedFiles.size() > 0) {
			statusLabel.setText("");
		}

		fileListLayout.relayout();
	}

	/**
	 * Start uploading the selected photos
	 */
	protected final void startUpload() {
		// initialize the upload start callback
		UploadStartCallback onStart = new UploadStartCallback(this);

		// show the main dialog
		AppController.getInstance().showDialog();

		Thread thread = new Thread(new UploadTask(selectedFiles, onStart));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public void onEvent(Object e) {
	}

	/**
	 * Show the image picker
	 */
	protected final void openImagePicker() {
		AppController.getInstance().showFileChooser(fileChooserCallback);
	}

	// container panel for all components on the screen
	private ContainerPanel mainLayout;

	// a container panel for the list of selected files
	private ContainerPanel fileListLayout;

	// a labels which shows the status of the current file list
	private Label statusLabel;

	// a callback to handle the result of the file chooser
	private Callback fileChooserCallback;

	/**
	 * Override setBusy to refresh the screen when it is shown
	 */
	public void setBusy(boolean busy) {
		super.setBusy(busy);

		relayout();
	}

	static ContainerPanel getFileListLayout(UploadScreen screen) {
		return screen.fileListLayout;
	}

	static Label getStatusLabel(UploadScreen screen) {
		return screen.statusLabel;
	}

}
