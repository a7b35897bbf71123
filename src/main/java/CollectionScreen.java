import javax.microedition.lcdui.Canvas;

/**
 * Screen browsing a paged collection of pictures
 * 
 */
public class CollectionScreen extends MainScreen implements Observer {

	/** Panel containing all the thumbnails */
	protected ContainerPanel thumbnailPanel;

	/** Hands the focused picture to the image view */
	private EventDispatcher imageDispatcher;

	/** Currently displayed album */
	protected PagedResult album;

	/** Title of the selected picture */
	protected Label imageLabel;

	/** Entry leading to the previous page */
	private ContainerPanel previousBar;

	/** Entry leading to the next page */
	private ContainerPanel nextBar;

	/**
	 * Constructor
	 */
	public CollectionScreen() {
		this("Pictures");
	}

	/**
	 * @param title
	 */
	public CollectionScreen(String title) {
		super(title);

		centerPanel.setLayout(new BorderLayout());

		TextInputScreen imageView = new TextInputScreen();

		// // Main panel
		ContainerPanel sliderPanel = new ContainerPanel(new ColumnLayout(2));

		// Thumbnail panel
		thumbnailPanel = new ContainerPanel(new ColumnLayout(1));
		thumbnailPanel.setScrollable(true);
		thumbnailPanel.setScrollbarVisible(true);
		sliderPanel.add(thumbnailPanel);

		// //Thumb slider
		sliderPanel.add(new FileChooserItem("flickr-image"));

		// image label
		imageLabel = new Label("No Image");
		imageLabel.setAlignment(4);
		centerPanel.add("North", imageLabel);

		// // Image view and slider
		centerPanel.add("Center", imageView);
		centerPanel.add("South", sliderPanel);

		centerPanel.setStretched(true);
		imageDispatcher = new EventDispatcher();
		imageDispatcher.addListener(imageView);

		// //
		addCommand(new Command("Back", -2));
		addCommand(new Command("Reload", 4));
		addCommandListener(new ExitListener());
		addCommandListener(new CollectionCommandListener(this));

		previousBar = new NavigationPanel(this, new BorderLayout());
		Label l = new Label(AppController.getInstance().getResources().getImage(
				"previous"));
		l.getStyle().setPadding(0);
		l.setAlignment(4);
		previousBar.add("Center", l);
		previousBar.setFocusable(true);
		previousBar.setHighlightable(true);
		previousBar.setStyleId("MenuContainer");

		nextBar = new KeyCommandPanel(this, new BorderLayout());
		l = new Label(AppController.getInstance().getResources().getImage("next"));
		l.getStyle().setPadding(0);
		l.setAlignment(4);
		nextBar.add("Center", l);
		nextBar.setFocusable(true);
		nextBar.setHighlightable(true);
		nextBar.setStyleId("MenuContainer");
	}

	/**
	 * {@inheritDoc}
	 */
	public void onEvent(Object event) {
		if (event instanceof PagedResult) {
			album = (PagedResult) event;

			// We remove all items from the explorer
			Utils.removeAll(thumbnailPanel);
			if (album.page > 1) {
				Utils.add(thumbnailPanel, previousBar);
			}

			// Looking at all the items
			for (int i = 0; i < album.items.size(); i++) {
				// Creating each item of the slider
				PhotoItem thumbItem = createItem(album.items.elementAt(i));
				if (i == 0) {
					Utils.focus(thumbItem);
					thumbItem.load();
					imageLabel.setText(thumbItem.photo.title);
				}
			}

			if (album.page < album.pageCount) {
				Utils.add(thumbnailPanel, nextBar);
			}
		}
	}

	/**
	 * Creates a new item of the slider and adds it to the thumbnail panel
	 * 
	 * @param data
	 *            Data to instanciate item with
	 * @return New item
	 */
	public final PhotoItem createItem(Object data) {
		// Creating each item of the slider
		PhotoItem thumbItem = new PhotoItem();
		thumbItem.setData(data);
		thumbItem.dispatcher = imageDispatcher;
		Utils.add(thumbnailPanel, thumbItem);

		return thumbItem;
	}

	public void onFirst() {
		showPage(1);
	}

	public void onNext() {
		showPage(album.page + 1);
	}

	public void onPrevious() {
		showPage(album.page - 1);
	}

	/**
	 * Requests a page of the collection; a collection that pages overrides it.
	 */
	void showPage(int page) {
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setBusy(boolean b) {
		AppController.getInstance().setCurrentScreen(this, b);
		repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	public void keyPressed(int key) {
		try {
			super.keyPressed(key);
		} catch (Exception e) {
			// Errors while handling a key press are ignored
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void keyReleased(int key) {
		try {
			super.keyReleased(key);

			int action = KeyMap.getInstance().getGameAction(key);

			if (action == Canvas.DOWN || action == Canvas.UP || action == Canvas.LEFT || action == Canvas.RIGHT) {

				// Check if the selected item is the good one
				if (getFocused() instanceof PhotoItem) {

					PhotoItem selectedItem = (PhotoItem) getFocused();

					imageLabel.setText(selectedItem.photo.title);

					int position = album.items.indexOf(selectedItem.photo);

					// Preload some images
					for (int i = 0; i < 4; i++) {
						PhotoItem item;
						int index = position + i + (album.page > 1 ? 1 : 0);
						if (index < thumbnailPanel.getChildCount()
								&& thumbnailPanel.getChild(index) instanceof PhotoItem) {
							item = (PhotoItem) thumbnailPanel.getChild(index);
							item.load();
						}
					}
				}
			}

		} catch (Throwable t) {
			AppController.getInstance().handleOutOfMemory(t);
		}
	}
}
