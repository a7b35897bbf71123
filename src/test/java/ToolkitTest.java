/*
 * Checks the toolkit rules that screens depend on, each on a fresh screen shown in the shared
 * emulator. The rules covered are soft keys and the command menu, event delivery order, the
 * loading dialog's open and close order, focus movement and scrolling, three layouts' arithmetic,
 * the text field and its symbol dialog, the ComboBox popup, and the resource file's contents.
 * Tests drive the screens only through Emulator's key and wait helpers, so each check runs after
 * the event thread has handled the keys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UI toolkit's rules that every screen rests on: soft keys and the menu, focus and
 * scrolling, layouts, the text field's symbol table, the ComboBox and the resource file.
 */
public class ToolkitTest extends Emulator {

	@BeforeClass
	public static void setUp() throws Exception {
		start();
	}

	/**
	 * Waits until the screen is actually on top, since show takes effect on the event thread.
	 */
	private static AppScreen show(AppScreen screen) {
		screen.show();
		await("the screen", () -> top() == screen);
		return screen;
	}

	/**
	 * A bare item whose preferred region is the given size, used to give layouts fixed inputs.
	 */
	private static ExplorerItem box(int width, int height) {
		return new ExplorerItem() {
			protected Region getRegion() {
				return new Region(width, height);
			}
		};
	}

	@Test
	public void softKeysFireTheLastCommandsAndTheMenuListsAll() {
		AppScreen screen = new AppScreen("Keys");
		Vector<String> fired = new Vector<>();
		screen.addCommandListener(event -> fired.add(event.getCommand().getLabel()));
		screen.addCommand(new Command("A"));
		screen.addCommand(new Command("B"));
		show(screen);
		// With two commands, LEFT fires the first added (A) and RIGHT fires the second (B).
		key(LEFT, RIGHT);
		assertEquals(Arrays.asList("A", "B"), fired);
		// With three commands, RIGHT opens a menu instead, listing the newest first.
		screen.addCommand(new Command("C"));
		key(RIGHT);
		DialogScreen menu = screen(DialogScreen.class);
		Vector<String> rows = new Vector<>();
		for (int i = 0; i < menu.itemList.getModel().getSize(); i++) {
			rows.add(((Command) menu.itemList.getModel().getElementAt(i)).getLabel());
		}
		assertEquals(Arrays.asList("C", "B", "A"), rows);
		// DOWN moves to row 1, which is B.
		key(DOWN, FIRE);
		await("the menu's command", () -> fired.size() == 3);
		assertEquals("B", fired.get(2));
		key(RIGHT);
		screen(DialogScreen.class);
		// LEFT closes the menu without firing anything, so the count stays 3.
		key(LEFT);
		await("the screen", () -> top() == screen);
		assertEquals(3, fired.size());
		Vector<String> own = new Vector<>();
		Command d = new Command("D");
		d.setCommandListener(event -> own.add("D"));
		screen.addCommand(d);
		key(RIGHT);
		screen(DialogScreen.class);
		// D is the newest command and on row 0. Its own listener runs, and the screen's listener
		// is not called.
		key(FIRE);
		await("D's own listener", () -> own.size() == 1);
		sync();
		assertEquals(3, fired.size());
	}

	@Test
	public void eventsFiredOffTheEventThreadAllArrive() throws Exception {
		EventDispatcher2 dispatcher = new EventDispatcher2();
		Vector<Command> got = new Vector<>();
		dispatcher.addListener((CommandListener) event -> got.add(event.getCommand()));
		CountDownLatch hold = new CountDownLatch(1);
		// Blocks the event thread until the two events are fired, so both must be queued. They
		// must arrive in the order fired.
		KeyMap.getInstance().postTask(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				// go on
			}
		});
		Command a = new Command("A");
		Command b = new Command("B");
		dispatcher.fireCommandEvent(new CommandEvent(a));
		dispatcher.fireCommandEvent(new CommandEvent(b));
		hold.countDown();
		sync();
		assertEquals(Arrays.asList(a, b), got);
	}

	@Test
	public void anAnswerBeforeTheLoadingDialogOpensStillClosesIt() {
		AppController app = AppController.getInstance();
		// hideDialog finishes on another thread before showDialog runs. The dialog must still end
		// up closed, not stay open.
		KeyMap.getInstance().invokeTask(() -> {
			Thread answer = new Thread(app::hideDialog);
			answer.start();
			try {
				answer.join();
			} catch (InterruptedException e) {
				// go on
			}
			app.showDialog();
		});
		await("the loading dialog closed", () -> !(top() instanceof DialogScreen));
	}

	@Test
	public void arrowsMoveTheFocusWhichScrollsIntoView() {
		AppScreen screen = new AppScreen("Scroll");
		ContainerPanel list = new ContainerPanel();
		list.setScrollable(true);
		screen.add(list);
		for (int i = 0; i < 30; i++) {
			list.add(new Label("row " + i));
		}
		show(screen);
		// Focus starts on row 0, so 20 DOWN presses land on row 20.
		for (int i = 0; i < 20; i++) {
			key(DOWN);
		}
		ExplorerItem row = list.getChild(20);
		assertTrue(row.isFocused());
		// The row must lie within the visible band from scrollY to scrollY plus the list's height.
		await("the row in view", () -> row.getAbsoluteY() >= list.getAbsoluteY() + list.scrollY
				&& row.getAbsoluteY() + row.getHeight() <= list.getAbsoluteY() + list.scrollY + list.getHeight());
	}

	@Test
	public void layoutsPlaceTheirChildren() {
		ContainerPanel column = new ContainerPanel(new ColumnLayout(2));
		ExplorerItem top = box(10, 80);
		ExplorerItem clipped = box(10, 30);
		column.add(top);
		column.add(clipped);
		column.setWidth(50);
		column.setHeight(100);
		column.pack();
		// The first child takes its full 80 pixels, so the second starts at y 80 and keeps only
		// the remaining 20 of the 100. Both get the full width of 50.
		assertEquals(80, clipped.getY());
		assertEquals(20, clipped.getHeight());
		assertEquals(50, clipped.getWidth());
		ContainerPanel edges = new ContainerPanel(new BorderLayout());
		ExplorerItem center = box(10, 10);
		ExplorerItem south = box(10, 30);
		edges.add("North", box(10, 20));
		edges.add("South", south);
		edges.add("West", box(15, 10));
		edges.add("Center", center);
		edges.setWidth(100);
		edges.setHeight(200);
		edges.pack();
		// North takes 20 at the top and South takes 30 at the bottom (y 200 - 30 = 170). West
		// takes 15 on the left. Center fills the rest: x 15, y 20, width 100 - 15 = 85, height 200
		// - 20 - 30 = 150.
		assertEquals(Arrays.asList(15, 20, 85, 150, 170), Arrays.asList(center.getX(), center.getY(),
				center.getWidth(), center.getHeight(), south.getY()));
		ContainerPanel grid = new ContainerPanel(new LayoutSpec(1, 3));
		ExplorerItem third = box(5, 5);
		grid.add(box(5, 5));
		grid.add(box(5, 5));
		grid.add(third);
		grid.setWidth(90);
		grid.setHeight(20);
		grid.pack();
		// One row of three columns splits 90 into widths of 30, so the third starts at x 60 and
		// fills the full height of 20.
		assertEquals(Arrays.asList(60, 30, 20), Arrays.asList(third.getX(), third.getWidth(), third.getHeight()));
	}

	@Test
	public void textFieldTypesDeletesAndInsertsSymbols() {
		AppScreen screen = new AppScreen("Text");
		Game field = new Game();
		screen.add(field);
		show(screen);
		type("ab");
		// -8 deletes the last character, so "ab" becomes "a" and then "ac".
		key(-8);
		type("c");
		assertEquals("ac", field.getText());
		// '*' opens the symbol dialog, and picking "@" appends it at the end.
		key('*');
		screen(DialogScreen.class);
		focus(label("@"));
		key(FIRE);
		await("the symbol", () -> top() == screen);
		assertEquals("ac@", field.getText());
	}

	@Test
	public void comboBoxOpensBelowOrAboveAndPicksARow() {
		// With the 20-pixel filler the list opens below the combo, and with the 150-pixel filler
		// it opens above.
		for (int filler : new int[] { 20, 150 }) {
			AppScreen screen = new AppScreen("Combo");
			screen.add(box(10, filler));
			ComboBox combo = new ComboBox();
			combo.setModel(new Model(new Vector<>(Arrays.asList("one", "two", "three", "four", "five"))));
			screen.add(combo);
			show(screen);
			await("the layout", () -> combo.getHeight() > 0);
			focus(combo);
			key(FIRE);
			await("the list", () -> top().getFocused() instanceof PopupList);
			ExplorerItem list = top().getFocused();
			if (filler == 20) {
				assertTrue(list.getAbsoluteY() >= combo.getAbsoluteY() + combo.getHeight());
			} else {
				assertTrue(list.getAbsoluteY() + list.getHeight() <= combo.getAbsoluteY());
			}
			// DOWN then FIRE picks row 1 and gives the focus back to the combo.
			key(DOWN, FIRE);
			await("the pick", () -> combo.getSelectedIndex() == 1 && top().getFocused() == combo);
		}
	}

	@Test
	public void resourceFileHasTheThemeFirstAndNamesEntriesByKind() throws Exception {
		ResourceFile file = ResourceFile.load("/flickr.res");
		// The first listed entry is the Theme, and images are found by name.
		assertTrue(file.getEntry(file.list()[0]) instanceof Theme);
		assertTrue(file.getImage("loadingAnim") instanceof AnimatedImage);
		assertNotNull(file.getImage("default"));
		assertNotNull(file.getStyle("default"));
	}
}
