import java.io.IOException;
import java.util.Stack;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public final class AppController {

	public MIDlet midlet = null;

	private AppScreen currentScreen = null;

	private Stack screenStack = new Stack();

	private static AppController instance = null;

	private ResourceFile resources = null;

	private DialogScreen loadingDialog;

	public Thread pendingRequest = null;

	private Image loadingAnimation;

	private ConnectionScreen loginScreen;

	private RecentPhotosScreen recentPhotos;

	private CollectionScreen photoStream;

	private PhotosetsCollection photosets;

	private CollectionScreen publicPhotos;

	private CollectionScreen favorites;

	private ContactsCollection contacts;

	private PhotosetPhotosScreen photosetScreen;

	private CollectionScreen contactUploads;

	private CollectionScreen searchResults;

	private ImageDetailScreen photoDetail;

	/**
	 * Return an instance of the AppController
	 */
	public static AppController getInstance() {
		if (instance == null) {
			instance = new AppController();
		}

		return instance;
	}

	/**
	 * Start the app
	 */
	public final void initialize() {
		// first, initialize the keymap
		KeyMap.init(midlet);

		try {
			// load global resource file
			resources = ResourceFile.load("/flickr.res");

			// set theme
			ThemeManager.getInstance().setTheme(resources.getEntry(resources.list()[0]));

			// create loading dialog
			loadingDialog = new DialogScreen("");
			loadingDialog.getStyle().setMargin(0, 0);
			loadingDialog.getStyle().setMargin(2, 0);
			loadingDialog.getStyle().setMargin(1, 0);
			loadingDialog.getStyle().setMargin(3, 0);
			loadingDialog.getStyle().setPadding(0, 0);
			loadingDialog.getStyle().setPadding(2, 0);
			loadingDialog.getStyle().setPadding(1, 0);
			loadingDialog.getStyle().setPadding(3, 0);

			loadingDialog.setCloseable(false);

			// load loading animation
			loadingAnimation = resources.getImage("loadingAnim");

			// create an item for the loading screen
			ExplorerItem loadingItem = new Label(loadingAnimation);
			loadingItem.getStyle().setMargin(0, 0);
			loadingItem.getStyle().setMargin(2, 0);
			loadingItem.getStyle().setMargin(1, 0);
			loadingItem.getStyle().setMargin(3, 0);
			loadingItem.getStyle().setPadding(0, 0);
			loadingItem.getStyle().setPadding(2, 0);
			loadingItem.getStyle().setPadding(1, 0);
			loadingItem.getStyle().setPadding(3, 0);
			loadingItem.getStyle().setAlignment(0);
			loadingDialog.add(loadingItem);

			// add cancel command
			Command cancel = new Command("Cancel");
			loadingDialog.addCommand(cancel);
			loadingDialog.addCommandListener(new CancelListener(this));

			// set game characters
			Game.setCharacters(new char[] {
				'.', ',', '\'', '?', '!', '"', '-', '(', ')', '@', '/', ':',
				'_', ';', '+', '&', '%', '*', '=', '<', '>', '[', ']', '{',
				'}', '\\'
			});
		} catch (IOException exception) {
			// ignore the error
		}
	}

	/**
	 * Show an error panel containing the error message
	 */
	public static void showError(String error) {
		try {
			// show the message in a dialog at the root of the display
			Command back = new Command("OK");
			DialogScreen.show("", error, back, new Command[] {
				back
			},
							  4, null, 0L);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Create the connection screen and start authenticating
	 */
	public final void startAuthentication() {
		// create the connection screen
		loginScreen = new ConnectionScreen();

		// initialize callback
		Callback onComplete = new AuthCallback(this);

		// show the main dialog
		getInstance().showDialog();

		// attempt to authenticate
		AuthManager.getInstance().authenticate(onComplete);
	}

	public static void showAddAccountScreen() {
		// construct screen
		AddAccountScreen account = new AddAccountScreen();

		// ensure text is refreshed
		account.setBusy(true);
	}

	public final void showRecentPhotos() {
		// create screen if necessary
		if (recentPhotos == null) {
			recentPhotos = new RecentPhotosScreen();
		}

		// ensure text is refreshed
		recentPhotos.setBusy(true);
	}

	public final void showPhotoStream(String nsid, String screenName) {
		// create screen if necessary
		photoStream = (CollectionScreen) ScreenCache.getInstance().get(new StringBuffer(
				screenName).append(" PhotoStream").toString());
		if (photoStream == null) {
			// create screen
			photoStream = new PhotoStreamCollection(this,
													new StringBuffer(
															screenName).append(
															" PhotoStream").toString(),
													nsid);
			ScreenCache.getInstance().put(new StringBuffer(screenName).append(" PhotoStream").toString(),
										  photoStream);

			// initiate data request
			Callback onStream = new DetailCallback(this);
			pendingRequest = FlickrApi.getInstance().searchPhotos(nsid, "",
																  "", "", 0l,
																  0l, "", 0, 0,
																  0, "", 1,
																  AppInfo.PER_PAGE,
																  onStream);

			// display busy icon
			getInstance().showDialog();
		} else {
			// ensure text is refreshed
			photoStream.setBusy(true);
		}
	}

	public final void showPhotosets(String nsid, String screenName) {
		// create screen if necessary
		photosets = (PhotosetsCollection) ScreenCache.getInstance().get(new StringBuffer(
				screenName).append(" Photosets").toString());
		if (photosets == null) {
			// create screen
			photosets = new PhotosetsCollection(new StringBuffer(screenName).append(
					" Photosets").toString());
			ScreenCache.getInstance().put(new StringBuffer(screenName).append(" Photosets").toString(),
										  photosets);

			// initiate data request
			Callback onQuery = new PhotosetsCallback(this);
			pendingRequest = FlickrApi.getInstance().getPhotosets(nsid, onQuery);

			// display busy icon
			getInstance().showDialog();
		} else {
			// ensure text is refreshed
			photosets.setBusy(true);
		}
	}

	public final void showPublicPhotos() {
		// create screen if necessary
		publicPhotos = (CollectionScreen) ScreenCache.getInstance().get("Public Photos");
		if (publicPhotos == null) {
			// create screen
			publicPhotos = new ListController(this, "Public Photos");
			ScreenCache.getInstance().put("Public Photos", publicPhotos);

			// initiate data request
			Callback onPublic = new PublicPhotosCallback(this);
			pendingRequest = FlickrApi.getInstance().getRecentPhotos("",
																	 AppInfo.PER_PAGE,
																	 1, onPublic);

			// display busy icon
			getInstance().showDialog();
		} else {
			// ensure text is refreshed
			publicPhotos.setBusy(true);
		}
	}

	public final void showFavorites() {
		// create screen if necessary
		favorites = (CollectionScreen) ScreenCache.getInstance().get("Favorites");
		if (favorites == null) {
			// create screen
			favorites = new FavoritesCollection(this, "Favorites");
			ScreenCache.getInstance().put("Favorites", favorites);

			// initiate data request
			Callback onFavorites = new FavoritesCallback(this);
			pendingRequest = FlickrApi.getInstance().getFavorites(Config.currentUser.id,
																  AppInfo.PER_PAGE,
																  1,
																  onFavorites);

			// display busy icon
			getInstance().showDialog();
		} else {
			// ensure text is refreshed
			favorites.setBusy(true);
		}
	}

	public final void showContacts() {
		// create screen if necessary
		contacts = (ContactsCollection) ScreenCache.getInstance().get("Contacts");
		if (contacts == null) {
			// create screen
			contacts = new ContactsCollection("Contacts");
			ScreenCache.getInstance().put("Contacts", contacts);

			// initiate data request
			Callback onContacts = new ContactsCallback(this);
			pendingRequest = FlickrApi.getInstance().getContacts("", 20, 1,
																 onContacts);

			// display busy icon
			getInstance().showDialog();
		} else {
			// ensure text is refreshed
			contacts.setBusy(true);
		}
	}

	public final void showPhotosetPhotos(PhotosetInfo photoset) {
		// create screen if necessary
		photosetScreen = (PhotosetPhotosScreen) ScreenCache.getInstance().get(photoset.title);
		if (photosetScreen == null) {
			// create screen
			photosetScreen = new SearchCollection(this, photoset.title, photoset);
			ScreenCache.getInstance().put(photoset.title, photosetScreen);

			// initiate data request
			Callback onQuery = new ScreenManager(this);
			pendingRequest = FlickrApi.getInstance().getPhotosetPhotos(photoset.id,
																	   "", "",
																	   20, 1, "",
																	   onQuery);

			// display busy icon
			getInstance().showDialog();
		} else {
			// ensure text is refreshed
			photosetScreen.setBusy(true);
		}
	}

	public final void showContactUploads() {
		// create screen if necessary
		contactUploads = (CollectionScreen) ScreenCache.getInstance().get("Contact's Uploads");
		if (contactUploads == null) {
			// create screen
			contactUploads = new ContactUploadsCollection(this,
														  "Contact's Uploads");
			ScreenCache.getInstance().put("Contact's Uploads", contactUploads);

			// initiate data request
			Callback onQuery = new ContactUploadsCallback(this);
			pendingRequest = FlickrApi.getInstance().getContactsPhotos(20, 0,
																	   0, 0,
																	   "",
																	   onQuery);

			// display busy icon
			getInstance().showDialog();
		} else {
			// ensure text is refreshed
			contactUploads.setBusy(true);
		}
	}

	public static void showImageUploader() {
		// create upload screen
		UploadScreen upload = new UploadScreen();

		// ensure text is refreshed
		upload.setBusy(true);
	}

	public static void showFileChooser(Callback onFileSelect) {
		// create screen
		FileExplorer explorer = new FileExplorer();
		explorer.setCallback(onFileSelect);

		// ensure text is refreshed
		explorer.setBusy(true);
	}

	public final void showUserInfo(String userId) {
		// create preview screen
		ImagePreview preview = new ImagePreview();

		// create callback
		Callback onPreview = new ImagePreviewCallback(this, preview);

		// initiate download of photo info
		pendingRequest = FlickrApi.getInstance().getUserInfo(userId, onPreview);

		// show dialog while downloading
		getInstance().showDialog();
	}

	public static void showRefreshScreen() {
		// create screen
		RefreshTask refresh = new RefreshTask();

		// ensure text is refreshed
		refresh.setBusy(true);
	}

	public final void showSearchResults(String query) {
		// create screen if necessary
		searchResults = (CollectionScreen) ScreenCache.getInstance().get(new StringBuffer(
				"Results : ").append(query).toString());
		if (searchResults == null) {
			// create screen
			searchResults = new SearchResultsCollection(this,
														new StringBuffer(
																"Results : ").append(
																query).toString(),
														query);
			ScreenCache.getInstance().put(new StringBuffer("Results : ").append(query).toString(),
										  searchResults);

			// initiate data request
			Callback onResults = new SearchResultsCallback(this);
			pendingRequest = FlickrApi.getInstance().searchPhotos("", "",
																  "", query,
																  0l, 0l, "",
																  0, 0, 0, "",
																  1,
																  AppInfo.PER_PAGE,
																  onResults);

			// display busy icon
			getInstance().showDialog();
		} else {
			// ensure text is refreshed
			searchResults.setBusy(true);
		}
	}

	public final void showPhotoDetail(PhotoInfo photo) {
		// create screen
		photoDetail = new ImageDetailScreen(photo.id);
		photoDetail.setBusy(true);

		// initiate loading
		runInBackground(photoDetail, photo);
	}

	public final void showPicture(String path) {
		// construct viewer screen
		PictureViewerScreen viewer = new PictureViewerScreen(path);

		// initiate loading
		ImageCallback onLoaded = new AuthResultCallback(this, viewer);
		getInstance().showDialog();
		ConnectionManager.getInstance().fetch(path, onLoaded);
	}

	public static void showPhotoLoader(PhotoInfo photo, Callback callback) {
		// initiate image loading
		ImageLoadTask task = new ImageLoadTask();
		task.callback = callback;
		task.load(photo);
		task.setBusy(true);
	}

	public static void goBack() {
		// go to previous screen
		getInstance().popScreen();
	}

	/**
	 * Pop the screen at the top of the stack
	 */
	public final void popScreen() {
		if (!screenStack.empty()) {

			// retrieve old screen
			System.out.println("back");
			Object nextScreen = screenStack.pop();
			if (nextScreen instanceof AppScreen) {
				AppScreen screen = (AppScreen) nextScreen;
				screen.relayout();

				// set the current screen to the previous screen
				currentScreen = screen;
			}
		}
	}

	/**
	 * Show the next screen
	 */
	public final void setCurrentScreen(AppScreen next, boolean storeBack) {
		// cancel background tasks
		LoadQueue.getInstance().cancelAll();

		// push the current screen to the stack when requested
		if (storeBack && currentScreen != null
			&& !currentScreen.equals(next)) {
			// push this screen onto the back stack
			screenStack.push(currentScreen);
		}

		// check if next screen is currently active
		if (currentScreen == null || !currentScreen.equals(next)) {
			// set current screen
			currentScreen = next;
		}
		next.show();
	}

	/**
	 * Execute a task in a background thread catching and processing any exception or error that may
	 * occurr.
	 */
	public final void runInBackground(Observer task, Object argument) {
		Thread thread = new Thread(new SafeTaskRunner(this, task, argument));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	/**
	 * Exit the application
	 */
	public final void exitMidlet() {
		// exit the midlet if possible
		if (midlet != null) {
			this.midlet.notifyDestroyed();
		}
	}

	/**
	 * @return Returns the resources.
	 */
	public final ResourceFile getResources() {
		return resources;
	}

	/**
	 * Open a url
	 */
	public final void openUrl(String url) {
		try {
			// attempt to open the url if possible
			if (midlet != null) {
				this.midlet.platformRequest(url);
			}
		} catch (Throwable error) {
			// ignore the error
		}
	}

	/**
	 * Show the loading dialog
	 */
	public final void showDialog() {
		if (loadingDialog != null) {
			// show canvas
			System.out.println("dialog show");
			int left = KeyMap.getInstance().getWidth() / 2
					- loadingAnimation.getWidth() / 2;
			int right = KeyMap.getInstance().getWidth() - left
					- loadingAnimation.getWidth()
					- loadingDialog.getChild(0).getHeight() - 2;
			int top = KeyMap.getInstance().getHeight() / 2
						 - loadingAnimation.getHeight() / 2;
			int bottom = KeyMap.getInstance().getHeight() / 2
					  - loadingAnimation.getHeight() / 2;
			loadingDialog.place(left, right, top, bottom, true, false);
		}
	}

	/**
	 * Hide the loading dialog
	 */
	public final void hideDialog() {
		if (loadingDialog != null) {
			loadingDialog.hide();
		}
	}

	/**
	 * Attempt to handle any out of memory errors that occur during processing
	 */
	public static void handleOutOfMemory(Throwable exception) {
		if (exception instanceof OutOfMemoryError) {
			System.out.println("clear memory");
			getInstance().showDialog();
			ScreenCache.getInstance().clear();
			getInstance().hideDialog();
		}
	}

	/**
	 * Open a platform url using platform request
	 */
	public final void openUrlSafe(String url) {
		if (midlet != null) {
			try {
				midlet.platformRequest(url);
			} catch (ConnectionNotFoundException exception) {
				// inform the user of the error
				AppController.getInstance().showError(exception.toString());
			}
		}
	}

	static ConnectionScreen getLoginScreen(AppController controller) {
		return controller.loginScreen;
	}

	static CollectionScreen getPhotoStream(AppController controller) {
		return controller.photoStream;
	}

	static PhotosetsCollection getPhotosets(AppController controller) {
		return controller.photosets;
	}

	static CollectionScreen getPublicPhotos(AppController controller) {
		return controller.publicPhotos;
	}

	static CollectionScreen getFavorites(AppController controller) {
		return controller.favorites;
	}

	static ContactsCollection getContacts(AppController controller) {
		return controller.contacts;
	}

	static PhotosetPhotosScreen getPhotosetScreen(AppController controller) {
		return controller.photosetScreen;
	}

	static CollectionScreen getContactUploads(AppController controller) {
		return controller.contactUploads;
	}

	static CollectionScreen getSearchResults(AppController controller) {
		return controller.searchResults;
	}

}
