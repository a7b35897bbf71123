/*
 * Starts the shared test setup once per JVM: a stub server process, a headless MicroEmulator
 * running FlickrMidlet, and sample files in the emulator's file system. Tests then drive the
 * MIDlet through static helpers that press keys, wait on conditions and read the current screen's
 * items. Each helper that waits goes through await, which calls sync before every check, so work
 * the event thread already queued has run before a condition is tested. port, set by start, is
 * also read by pin.
 */
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: one stub server (stubs/) and one headless MicroEmulator running the MIDlet, per
 * test JVM, with the stub as the HTTP proxy and sample images in the emulator's file root c/.
 */
class Emulator {

	/**
	 * Key codes as GameController receives them. type sends character codes through the same path.
	 */
	static final int LEFT = -6, RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2;

	/**
	 * The stub's port, taken from the last word of the first line the stub prints.
	 */
	static int port;

	/**
	 * start is synchronized and returns at once after the first call, so every test class in the
	 * JVM shares one stub and one emulator.
	 */
	private static boolean started;

	static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		Process stub = new ProcessBuilder("java", "stubs/FlickrStub.java", "0").redirectErrorStream(true).start();
		// The stub runs as a separate process, so a shutdown hook ends it when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
		String line = out.readLine();
		port = Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
		// Keeps reading the stub's output so a full pipe cannot block the stub's writes. As a
		// daemon thread, it does not hold the JVM open.
		Thread drain = new Thread(() -> {
			try {
				while (out.readLine() != null) {
				}
			} catch (Exception e) {
			}
		});
		drain.setDaemon(true);
		drain.start();
		// Making the stub the JVM-wide HTTP proxy sends the MIDlet's requests to it whatever host
		// they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		File root = new File(System.getProperty("user.home"), ".microemulator/filesystem");
		new File(root, "e").mkdirs();
		File pics = new File(root, "c/pics");
		pics.mkdirs();
		for (String name : new String[] { "photo1.png", "photo2.png" }) {
			Files.copy(new File("stubs", name).toPath(), new File(pics, name).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		// A non-image file in the same folder lets tests check that the file explorer leaves it
		// out.
		Files.write(new File(pics, "notes.txt").toPath(), "not an image".getBytes());
		// Headless.main runs the emulator and does not return, so it gets its own thread.
		new Thread(() -> org.microemu.app.Headless.main(new String[] { "--appclassloader", "system",
				"FlickrMidlet" })).start();
		// The MIDlet is ready once the KeyMap singleton exists and it has a screen on top.
		await("the first screen", () -> KeyMap.getInstance() != null && top() != null);
	}

	static void await(String what, BooleanSupplier condition) {
		// Polls for up to 20 seconds, every 50 ms. An interrupt ends the wait early and falls
		// through to the failure.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			sync();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("timed out waiting for " + what + "; top screen " + top());
	}

	/** Waits until the event thread has run what was posted before. */
	static void sync() {
		// Before the KeyMap exists there is no event thread to wait on, so this returns at once.
		if (KeyMap.getInstance() != null) {
			KeyMap.getInstance().invokeTask(() -> {
			});
		}
	}

	static AppScreen top() {
		return KeyMap.getInstance().getTopScreen();
	}

	static <T extends AppScreen> T screen(Class<T> kind) {
		await(kind.getName(), () -> kind.isInstance(top()));
		return kind.cast(top());
	}

	/** Presses and releases keys on the canvas, as the device does. */
	static void key(int... codes) {
		for (int code : codes) {
			GameController.keyPressed(null, code);
			GameController.keyReleased(null, code);
		}
		sync();
	}

	static void type(String text) {
		for (char c : text.toCharArray()) {
			key(c);
		}
	}

	/** Opens the home screen's menu and runs the command on that row. */
	static void menu(int row) {
		// RIGHT on an open dialog would act inside that dialog, so any earlier dialog must close
		// first. Row 0 is the menu's first row.
		await("no dialog over the screen", () -> !(top() instanceof DialogScreen));
		key(RIGHT);
		await("the menu", () -> top() instanceof DialogScreen);
		for (int i = 0; i < row; i++) {
			key(DOWN);
		}
		key(FIRE);
	}

	static void home() {
		AppController.getInstance().showRecentPhotos();
		screen(RecentPhotosScreen.class);
	}

	static void focus(ExplorerItem item) {
		Utils.focus(item);
		sync();
	}

	/** The items of a screen's panel, depth first. */
	static Vector<ExplorerItem> items(ContainerPanel panel) {
		Vector<ExplorerItem> items = new Vector<>();
		for (int i = 0; i < panel.getChildCount(); i++) {
			ExplorerItem child = panel.getChild(i);
			items.add(child);
			if (child instanceof ContainerPanel) {
				items.addAll(items((ContainerPanel) child));
			}
		}
		return items;
	}

	static <T extends ExplorerItem> Vector<T> items(Class<T> kind) {
		Vector<T> found = new Vector<>();
		for (ExplorerItem item : items(top().getPanel())) {
			if (kind.isInstance(item)) {
				found.add(kind.cast(item));
			}
		}
		return found;
	}

	static Vector<String> texts() {
		Vector<String> texts = new Vector<>();
		for (Label label : items(Label.class)) {
			texts.add(label.getText());
		}
		return texts;
	}

	/**
	 * Returns the first label with exactly this text. Null only comes back if that label is gone
	 * between the wait and the search.
	 */
	static Label label(String text) {
		await("label " + text, () -> texts().contains(text));
		for (Label label : items(Label.class)) {
			if (label.getText().equals(text)) {
				return label;
			}
		}
		return null;
	}

	/** A fresh sign-in PIN from the stub's sign-in page. */
	static String pin() throws Exception {
		// The request goes through the stub as proxy. The \A delimiter makes Scanner return the
		// whole page as one token, and the first ddd-ddd-ddd match is taken as the PIN.
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
		String page = new java.util.Scanner(new URL("http://m.flickr.com/auth-APP_ID")
				.openConnection(proxy).getInputStream()).useDelimiter("\\A").next();
		Matcher m = Pattern.compile("\\d{3}-\\d{3}-\\d{3}").matcher(page);
		m.find();
		return m.group();
	}
}
