/*
 * Runs each user job end to end in the emulator against the stub server, through key presses and
 * menu rows on the real screens. Tests run in name order, and later ones depend on earlier ones.
 * a_ signs in and stores the account every later request uses, k_'s upload is expected in the
 * reloaded stream, and z_ ends the MIDlet, so it must stay last. Menu rows are picked by index, so
 * each menu(n) call relies on the command order of the screen it is on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Each job of the program, started as its user starts it (keys on its screens, or the
 * AppController call that a command makes), against the stub server. Exit runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest extends Emulator {

	@BeforeClass
	public static void setUp() throws Exception {
		start();
	}

	/**
	 * The PIN fills three Game fields in turn. Three presses of -8 each remove up to three
	 * characters, enough to clear a three-digit group left by an earlier attempt.
	 */
	private static void enterPin(String pin) {
		Vector<Game> fields = items(Game.class);
		for (int i = 0; i < 3; i++) {
			focus(fields.get(i));
			key(-8, -8, -8);
			type(pin.split("-")[i]);
		}
		focus(label("Get Full Token"));
		key(FIRE);
	}

	/**
	 * Row 1 of the menu is the command that opens the focused explorer entry.
	 */
	private static void open(String name) {
		focus(label(name));
		menu(1);
	}

	/**
	 * Returns the screen once it shows exactly count thumbnails.
	 */
	private static CollectionScreen openFirstPhoto(Class<? extends CollectionScreen> kind, int count) {
		CollectionScreen screen = screen(kind);
		await(count + " thumbnails", () -> items(PhotoItem.class).size() == count);
		return screen;
	}

	@Test
	public void a_signInAddsTheAccountOnceAndGoesHome() throws Exception {
		try {
			// Deleting the auth store forces a real sign-in. It throws when nothing was stored
			// yet.
			RecordStore.deleteRecordStore("auth");
		} catch (Exception e) {
			// nothing stored yet
		}
		Config.token = null;
		AppController.getInstance().startAuthentication();
		screen(ConnectionScreen.class);
		key(LEFT);
		screen(AddAccountScreen.class);
		assertTrue(texts().contains("http://m.flickr.com/auth-APP_ID"));
		// A made-up PIN must come back as the stub's "Invalid mini-token" error, and LEFT then
		// returns to the form.
		enterPin("111-222-333");
		await("the error", () -> top() instanceof DialogScreen && texts().contains("Invalid mini-token"));
		key(LEFT);
		screen(AddAccountScreen.class);
		enterPin(pin());
		screen(RecentPhotosScreen.class);
		assertEquals("tester", Config.currentUser.name);
		// With the token cleared, starting authentication again must sign in from the stored
		// account without the form.
		Config.token = null;
		AppController.getInstance().startAuthentication();
		await("the stored account", () -> Config.token != null && top() instanceof RecentPhotosScreen);
	}

	@Test
	public void b_photoStreamPagesForwardBackAndReloads() {
		home();
		menu(0);
		openFirstPhoto(PhotoStreamCollection.class, 10);
		// The first page shows no NavigationPanel, so there is no way back from it.
		assertTrue(items(NavigationPanel.class).isEmpty());
		Label large = (Label) items(TextInputScreen.class).get(0).getChild(0);
		await("the large image", () -> large.getIcon() != null);
		Image first = large.getIcon();
		// Key -4 moves focus to the next thumbnail, and the large image must change with it.
		key(-4);
		await("the second thumbnail's image", () -> large.getIcon() != first);
		assertTrue(items(PhotoItem.class).get(1).isFocused());
		focus(items(KeyCommandPanel.class).get(0));
		key(FIRE);
		// Page 2 holds 4 photos and shows no KeyCommandPanel, as there is no further page.
		await("page 2", () -> items(PhotoItem.class).size() == 4 && items(KeyCommandPanel.class).isEmpty());
		focus(items(NavigationPanel.class).get(0));
		key(FIRE);
		await("page 1", () -> items(PhotoItem.class).size() == 10 && items(NavigationPanel.class).isEmpty());
		// RIGHT reloads the stream. The first photo's id checks that the reload brought back page
		// 1.
		key(RIGHT);
		await("page 1 again", () -> items(PhotoItem.class).size() == 10);
		assertEquals("2014", items(PhotoItem.class).get(0).photo.id);
	}

	@Test
	public void c_publicPhotosListEveryonesPhotos() {
		home();
		menu(2);
		CollectionScreen screen = openFirstPhoto(ListController.class, 10);
		assertEquals(2, screen.album.pageCount);
		home();
		menu(2);
		// Opening public photos again returns the same screen object, not a new one.
		assertEquals(screen, screen(ListController.class));
	}

	@Test
	public void d_contactOpensUserInfoWithTheirStreamAndPhotosets() {
		home();
		menu(4);
		screen(ContactsCollection.class);
		await("two contacts", () -> items(ContactPanel.class).size() == 2);
		focus(items(ContactPanel.class).get(0));
		key(FIRE);
		screen(ImagePreview.class);
		label("Alice Archer");
		menu(0);
		openFirstPhoto(PhotoStreamCollection.class, 3);
		// The stream shown is the contact's, not the signed-in user's.
		assertEquals("20000002@N01", items(PhotoItem.class).get(0).photo.owner);
		key(LEFT);
		screen(ImagePreview.class);
		menu(1);
		screen(PhotosetsCollection.class);
		label("No Photoset");
	}

	@Test
	public void e_contactUploadsShowContactsPhotos() {
		home();
		menu(5);
		openFirstPhoto(ContactUploadsCollection.class, 5);
		// 10000001@N01 is compared against as the signed-in user's id. Contact uploads must not
		// start with that user's photo.
		assertFalse("10000001@N01".equals(items(PhotoItem.class).get(0).photo.owner));
	}

	@Test
	public void f_searchFindsTextAndShowsEmptyResult() {
		home();
		focus(items(Game.class).get(0));
		type("lake");
		menu(6);
		openFirstPhoto(SearchResultsCollection.class, 4);
		home();
		focus(items(Game.class).get(0));
		// Four deletes clear "lake" before the new search text.
		key(-8, -8, -8, -8);
		type("zzzz");
		menu(6);
		// An empty result still opens a results screen, titled with the search text and showing
		// "No Image".
		await("the empty result", () -> top().getTitle().equals("Results : zzzz") && texts().contains("No Image"));
		assertTrue(items(PhotoItem.class).isEmpty());
	}

	@Test
	public void g_photosetOpensItsPhotos() {
		home();
		menu(1);
		screen(PhotosetsCollection.class);
		await("two photosets", () -> items(PhotosetItem.class).size() == 2);
		focus(items(PhotosetItem.class).get(0));
		key(FIRE);
		openFirstPhoto(SearchCollection.class, 5);
		assertEquals("Holiday 2008", top().getTitle());
	}

	@Test
	public void h_detailShowsCommentsTakesOneAndEditsOwnTitle() {
		home();
		menu(0);
		openFirstPhoto(PhotoStreamCollection.class, 10);
		focus(items(PhotoItem.class).get(0));
		key(FIRE);
		screen(ImageDetailScreen.class);
		label("First tulips");
		label("alice : Lovely colours!");
		await("the date and image", () -> label("2008-04-04 10:00:00").getIcon() != null);
		focus(items(Game.class).get(0));
		type("Nice");
		focus(label("Send Comment"));
		key(FIRE);
		label("tester : Nice");
		// After sending, the comment shows with the user's name and the input field is emptied.
		assertEquals("", items(Game.class).get(0).getText());
		// Row 0 on the detail screen edits the title. " 2" is appended to the existing title.
		menu(0);
		screen(ImageLoadTask.class);
		focus(items(Game.class).get(0));
		type(" 2");
		focus(label("Save"));
		key(FIRE);
		screen(ImageDetailScreen.class);
		label("Spring garden 2");
		menu(1);
		screen(ImagePreview.class);
		label("Test User");
	}

	@Test
	public void i_favoriteOfAContactsPhotoShowsInFavorites() {
		home();
		menu(4);
		screen(ContactsCollection.class);
		await("contacts", () -> items(ContactPanel.class).size() == 2);
		focus(items(ContactPanel.class).get(0));
		key(FIRE);
		screen(ImagePreview.class);
		menu(0);
		openFirstPhoto(PhotoStreamCollection.class, 3);
		String id = items(PhotoItem.class).get(0).photo.id;
		key(FIRE);
		ImageDetailScreen detail = screen(ImageDetailScreen.class);
		// The favourite command is only used after the photo's info has loaded, shown by a
		// non-empty title.
		await("the photo's info", () -> ImageDetailScreen.getTitleLabel(detail).getText().length() > 0);
		menu(0);
		await("Success", () -> top() instanceof DialogScreen && texts().contains("Success"));
		key(LEFT);
		home();
		menu(3);
		screen(FavoritesCollection.class);
		await("the favourite", () -> !items(PhotoItem.class).isEmpty());
		assertEquals(id, items(PhotoItem.class).get(0).photo.id);
	}

	@Test
	public void j_explorerBrowsesFoldersAndShowsAnImage() {
		home();
		menu(7);
		screen(UploadScreen.class);
		focus(label("Add Image"));
		key(FIRE);
		screen(FileExplorer.class);
		label("e/");
		open("c/");
		label("pics/");
		open("pics/");
		label("photo1.png");
		// notes.txt lies in the same folder but is not listed as a picture.
		assertFalse(texts().contains("notes.txt"));
		// ".." goes up to the parent folder, and pics/ must be listed again.
		open("..");
		label("pics/");
		open("pics/");
		open("photo1.png");
		screen(PictureViewerScreen.class);
		await("the picture", () -> items(Label.class).get(0).getIcon() != null);
		assertTrue(items(Label.class).get(0).getIcon().getWidth() <= Config.maxImageWidth);
	}

	@Test
	public void k_uploadSendsTheSelectedImages() {
		home();
		menu(7);
		UploadScreen upload = screen(UploadScreen.class);
		focus(label("Add Image"));
		key(FIRE);
		screen(FileExplorer.class);
		// Leaving the explorer with nothing picked must show "No File selected" on the upload
		// screen.
		menu(0);
		screen(UploadScreen.class);
		label("No File selected");
		key(FIRE);
		screen(FileExplorer.class);
		open("c/");
		open("pics/");
		focus(label("photo1.png"));
		key(FIRE);
		focus(label("photo2.png"));
		key(FIRE);
		menu(0);
		// Row 0 returns to the same UploadScreen object, now listing the picked files.
		assertEquals(upload, screen(UploadScreen.class));
		label("/c/pics/photo2.png");
		focus(label("Upload"));
		key(FIRE);
		await("the uploads", () -> UploadScreen.getStatusLabel(upload).getText().startsWith("Uploaded"));
		home();
		menu(0);
		openFirstPhoto(PhotoStreamCollection.class, 10);
		key(RIGHT);
		await("the upload in the reloaded stream", () -> items(PhotoItem.class).size() == 10
				&& items(PhotoItem.class).get(0).photo.title.startsWith("Upload"));
		Vector<String> answers = new Vector<>();
		// run is called directly, not start, so the answer arrives on this thread before the
		// assert. An unknown path on the stub yields this error text.
		new PhotoUploadThread("http://api.flickr.com/services/nowhere/", new Hashtable<>(), "/c/pics/photo1.png",
				new Callback() {
					public void onResult(Object result) {
						answers.add("result");
					}

					public void onError(String message) {
						answers.add(message);
					}
				}).run();
		assertEquals(Arrays.asList("404 : Not Found"), answers);
	}

	@Test
	public void l_adBannerShowsTheAdAndFireOpensItsPage() {
		Vector<String> log = new Vector<>();
		// Catches emulator log lines, where the page URL of the ad is expected to show up after
		// FIRE.
		org.microemu.log.Logger.addAppender(event -> log.add(event.getMessage()));
		home();
		menu(0);
		screen(PhotoStreamCollection.class);
		FileChooserItem banner = items(FileChooserItem.class).get(0);
		await("the ad image", () -> banner.getIcon() != null);
		focus(banner);
		key(FIRE);
		await("the ad's page", () -> log.toString().contains("URL: http://ads.example/page.html"));
	}

	@Test
	public void m_refreshReloadsTheStoredAccount() {
		home();
		menu(8);
		screen(RefreshTask.class);
		// The token is cleared after the refresh screen opens, so RIGHT must sign in again from
		// the stored account.
		Config.token = null;
		key(RIGHT);
		await("signed in again", () -> Config.token != null && top() instanceof RecentPhotosScreen);
	}

	@Test
	public void n_cancelStopsTheLoadingRequest() {
		home();
		// The request is never started. It only gives the dialog's cancel something to stop.
		HttpRequest request = new HttpRequest(31, "http://api.flickr.com/x", null, "POST", null, null);
		AppController.getInstance().pendingRequest = request;
		AppController.getInstance().showDialog();
		await("the loading dialog", () -> top() instanceof DialogScreen);
		key(LEFT);
		await("no dialog", () -> top() instanceof RecentPhotosScreen);
		assertFalse(request.running);
	}

	@Test
	public void o_aBadTokenComesBackAsAnError() {
		Vector<String> answers = new Vector<>();
		String token = Config.token;
		// The token is put back right after the call returns, so the request must have taken the
		// bad token by then.
		Config.token = "72157-bad";
		FlickrApi.getPhotosets("", new Callback() {
			public void onResult(Object result) {
				answers.add("result");
			}

			public void onError(String message) {
				answers.add(message);
			}
		});
		Config.token = token;
		await("the answer", () -> answers.size() == 1);
		assertEquals("Invalid auth token", answers.get(0));
	}

	@Test
	public void z_exitEndsTheMidlet() {
		home();
		menu(9);
		// The job is done once the emulator no longer reports a FlickrMidlet as current.
		await("the end", () -> !(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof FlickrMidlet));
	}
}
