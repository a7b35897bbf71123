import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen: a title, the panel of its items and a SoftButtonBar with its commands at the bottom
 * of the display. Its add, setLayout and child methods work on the panel. The arrow keys move
 * the focus through the focusable items; soft keys, Back, and all keys while nothing is focused
 * go to the bar, other keys to the focused item. Commands that reach the screen go to its
 * command listeners through EventDispatcher2.
 */
public class AppScreen extends ContainerPanel {

	static final int KEY_LEFT_SOFT = -6;

	static final int KEY_RIGHT_SOFT = -7;

	static final int KEY_RIGHT_SOFT_ALT = -22;

	static final int KEY_BACK = -11;

	static final int KEY_SCROLL_UP = -36;

	static final int KEY_SCROLL_DOWN = -37;

	private static final Command PRIMARY = new Command("Select");

	private static final Command SECONDARY = new Command("Cancel");

	/** The commands that a menu dialog lists */
	Popup itemList;

	private String title = "";

	private final Label titleLabel = new Label();

	private final ContainerPanel panel = new ContainerPanel();

	private final SoftButtonBar bar;

	private final EventDispatcher2 listeners = new EventDispatcher2();

	private final Vector resizables = new Vector();

	private ExplorerItem focused;

	private ExplorerItem focusedBeforePopup;

	private ContainerPanel popup;

	private ExplorerItem content;

	private Command backCommand;

	private boolean menuShown;

	public AppScreen(String title) {
		setStyleId("Screen");
		titleLabel.setStyleId("Title");
		titleLabel.parent = this;
		panel.parent = this;
		bar = new SoftButtonBar(this);
		bar.parent = this;
		setTitle(title);
	}

	static boolean isRightToLeft() {
		String locale = System.getProperty("microedition.locale");
		return locale != null && (locale.startsWith("ar") || locale.startsWith("he"));
	}

	/**
	 * The list that a menu dialog shows of the given commands.
	 */
	static Popup createItemList(Vector commands) {
		return new Popup(new Model(commands));
	}

	/**
	 * The menu dialog's command that picks the selected row.
	 */
	static Command getPrimaryCommand() {
		return PRIMARY;
	}

	/**
	 * The menu dialog's command that closes it with nothing picked.
	 */
	static Command getSecondaryCommand() {
		return SECONDARY;
	}

	/**
	 * Makes the screen current; the dialogs over it stay, whether or not a dialog was on top.
	 */
	static void setCurrentScreen(AppScreen screen, boolean dialogOnTop) {
		screen.show();
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title == null ? "" : title;
		titleLabel.setText(this.title);
	}

	public final ContainerPanel getPanel() {
		return panel;
	}

	/**
	 * Shows the item in place of the panel; null shows the panel again.
	 */
	public final void setContent(ExplorerItem item) {
		content = item;
		if (item != null) {
			item.parent = this;
		}
		repaint();
	}

	public void setLayout(Display layout) {
		panel.setLayout(layout);
	}

	public final void add(ExplorerItem item) {
		panel.add(item);
	}

	public final void add(String constraint, ExplorerItem item) {
		panel.add(constraint, item);
	}

	public final ExplorerItem getChild(int index) {
		return panel.getChild(index);
	}

	public final int getChildCount() {
		return panel.getChildCount();
	}

	public final void removeAll() {
		panel.removeAll();
	}

	public final void addCommand(Command command) {
		if (command.getType() == -2) {
			backCommand = command;
		}
		bar.addItem(command);
	}

	public final void addCommandListener(CommandListener listener) {
		listeners.addListener(listener);
	}

	/**
	 * Hands the command to the screen's command listeners.
	 */
	public void dispatchCommand(Command command) {
		listeners.fireCommandEvent(new CommandEvent(command));
	}

	Command getBackCommand() {
		return backCommand;
	}

	/**
	 * The bar makes the menu command itself, so screens have none of their own.
	 */
	final Command getMenuCommand() {
		return null;
	}

	/**
	 * Scroll keys move the focus here, so screens give them no command.
	 */
	final Command getNavigationCommand() {
		return null;
	}

	final boolean isMenuShown() {
		return menuShown;
	}

	/**
	 * Shows the dialog over this screen and returns the command that closed it.
	 */
	final Command runDialog(DialogScreen dialog) {
		menuShown = true;
		dialog.open();
		KeyMap.getInstance().waitFor(dialog);
		menuShown = false;
		return dialog.getCommand();
	}

	public final void addResizable(Resizable resizable) {
		if (!resizables.contains(resizable)) {
			resizables.addElement(resizable);
		}
	}

	public final void removeResizable(Resizable resizable) {
		resizables.removeElement(resizable);
	}

	/**
	 * Polls the animations; true when one has a new frame.
	 */
	boolean tick() {
		boolean ready = false;
		for (int i = 0; i < resizables.size(); i++) {
			ready |= ((Resizable) resizables.elementAt(i)).isFrameReady();
		}
		return ready;
	}

	public final ExplorerItem getFocused() {
		return focused;
	}

	final void setFocused(ExplorerItem item) {
		if (focused != null) {
			focused.setFocused(false);
		}
		focused = item;
		if (item != null) {
			item.setFocused(true);
		}
		repaint();
	}

	/**
	 * Shows a floating container over the screen, which then has the keys; null removes it.
	 */
	final void setPopup(ContainerPanel container) {
		if (container != null) {
			focusedBeforePopup = focused;
			popup = container;
			container.parent = this;
			Vector items = new Vector();
			container.collectFocusable(items);
			setFocused(items.isEmpty() ? null : (ExplorerItem) items.elementAt(0));
		} else if (popup != null) {
			popup = null;
			setFocused(focusedBeforePopup);
		}
	}

	Vector focusables() {
		Vector items = new Vector();
		ExplorerItem root = popup != null ? popup : content != null ? content : panel;
		if (root instanceof ContainerPanel) {
			((ContainerPanel) root).collectFocusable(items);
		}
		return items;
	}

	/**
	 * Makes the screen current on the event thread.
	 */
	public void show() {
		KeyMap.getInstance().postTask(new Utils(Utils.SHOW, this, 0, 0));
	}

	/**
	 * Lays the screen out again, which is done before every paint, and shows it.
	 */
	public void relayout() {
		show();
	}

	/**
	 * Sets the screen's bounds: the whole display.
	 */
	void setBounds() {
		setX(0);
		setY(0);
		setWidth(KeyMap.getInstance().getWidth());
		setHeight(KeyMap.getInstance().getHeight());
	}

	final int getTitleHeight() {
		return title.length() > 0 ? titleLabel.getPreferredHeight() : 0;
	}

	final int getBarHeight() {
		return bar.getPreferredHeight();
	}

	/**
	 * Lays out title, panel and bar, keeps a focused item and scrolls it into view.
	 */
	final void layoutScreen() {
		setBounds();
		int width = getWidth();
		int titleHeight = getTitleHeight();
		int barHeight = getBarHeight();
		int barY = KeyMap.getInstance().getHeight() - barHeight - getY();
		titleLabel.setX(0);
		titleLabel.setY(0);
		titleLabel.setWidth(width);
		titleLabel.setHeight(titleHeight);
		bar.setX(-getX());
		bar.setY(barY);
		bar.setWidth(KeyMap.getInstance().getWidth());
		bar.setHeight(barHeight);
		bar.pack();
		ExplorerItem body = content != null ? content : panel;
		body.setX(0);
		body.setY(titleHeight);
		body.setWidth(width);
		body.setHeight(Math.max(0, Math.min(getHeight(), barY) - titleHeight));
		for (int pass = 0; pass < 2 && body instanceof ContainerPanel; pass++) {
			((ContainerPanel) body).pack();
		}
		if (popup != null) {
			popup.pack();
		}
		checkFocus();
		if (focused != null) {
			int x = focused.getX();
			int y = focused.getY();
			for (ContainerPanel p = focused.parent; p != null && p != this; p = p.parent) {
				p.scrollTo(x, y, focused.getWidth(), focused.getHeight());
				x += p.getX() - p.scrollX;
				y += p.getY() - p.scrollY;
			}
		}
	}

	/**
	 * Keeps the focus on a focusable item of the screen: the first one when it has none.
	 */
	private void checkFocus() {
		Vector items = focusables();
		if (focused == null || !items.contains(focused)) {
			setFocused(items.isEmpty() ? null : (ExplorerItem) items.elementAt(0));
		}
	}

	/**
	 * How far the screen is moved down while a transition runs.
	 */
	int getOffset() {
		return 0;
	}

	public void paint(Painter painter) {
		Graphics g = (Graphics) painter.getTarget();
		int offset = getOffset();
		int dx = getX();
		int dy = getY() + offset;
		g.translate(0, offset);
		paintBackground(painter);
		g.translate(dx, dy - offset);
		titleLabel.paint(painter);
		(content != null ? content : panel).paint(painter);
		bar.paint(painter);
		if (popup != null) {
			popup.paint(painter);
		}
		g.translate(-dx, -dy);
	}

	public void keyPressed(int keyCode) {
		checkFocus();
		if (isBarKey(keyCode) || focused == null) {
			bar.keyPressed(keyCode);
			return;
		}
		focused.keyPressed(keyCode);
		int action = KeyMap.getInstance().getGameAction(keyCode);
		if (keyCode < 0 && action != Canvas.FIRE && action != 0) {
			Vector items = focusables();
			int next = items.indexOf(focused)
					+ (action == Canvas.UP || action == Canvas.LEFT ? -1 : 1);
			if (next >= 0 && next < items.size()) {
				setFocused((ExplorerItem) items.elementAt(next));
			}
		}
	}

	public void keyReleased(int keyCode) {
		checkFocus();
		if (isBarKey(keyCode) || focused == null) {
			bar.keyReleased(keyCode);
		} else {
			focused.keyReleased(keyCode);
		}
	}

	private static boolean isBarKey(int keyCode) {
		return keyCode == KEY_LEFT_SOFT || keyCode == KEY_RIGHT_SOFT || keyCode == KEY_RIGHT_SOFT_ALT
				|| keyCode == KEY_BACK || keyCode == KEY_SCROLL_UP || keyCode == KEY_SCROLL_DOWN;
	}

	/**
	 * Focuses the focusable item under the point and hands it the press.
	 */
	final void pointerPressed(int x, int y) {
		Vector items = focusables();
		for (int i = 0; i < items.size(); i++) {
			ExplorerItem item = (ExplorerItem) items.elementAt(i);
			int ix = item.getAbsoluteX();
			int iy = item.getAbsoluteY();
			if (x >= ix && y >= iy && x < ix + item.getWidth() && y < iy + item.getHeight()) {
				setFocused(item);
				item.onPointerPressed(x, y);
				return;
			}
		}
	}
}
