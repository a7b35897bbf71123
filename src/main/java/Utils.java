/**
 * Helpers that post item changes to the event thread, and the task that carries such a change
 * out there: removing all items, focusing, showing, hiding or closing a screen, a key or pointer event.
 */
final class Utils implements Runnable {

	static final int REMOVE_ALL = 0;

	static final int FOCUS = 1;

	static final int SHOW = 2;

	static final int OPEN = 3;

	static final int CLOSE = 4;

	static final int KEY_PRESSED = 5;

	static final int KEY_RELEASED = 6;

	static final int POINTER = 7;

	static final int HIDE = 8;

	private final int action;

	private final ExplorerItem item;

	private final int x;

	private final int y;

	Utils(int action, ExplorerItem item, int x, int y) {
		this.action = action;
		this.item = item;
		this.x = x;
		this.y = y;
	}

	public final void run() {
		KeyMap map = KeyMap.getInstance();
		AppScreen top = map.getTopScreen();
		switch (action) {
			case REMOVE_ALL:
				((ContainerPanel) item).removeAll();
				break;
			case FOCUS:
				item.requestFocus();
				break;
			case SHOW:
				map.setCurrent((AppScreen) item);
				break;
			case OPEN:
				((DialogScreen) item).opened();
				break;
			case CLOSE:
				((DialogScreen) item).closed();
				break;
			case HIDE:
				((DialogScreen) item).hide();
				break;
			case KEY_PRESSED:
				if (top != null) {
					top.keyPressed(x);
				}
				break;
			case KEY_RELEASED:
				if (top != null) {
					top.keyReleased(x);
				}
				break;
			default:
				if (top != null) {
					top.pointerPressed(x, y);
				}
				break;
		}
		map.repaint();
	}

	static void add(ContainerPanel panel, ExplorerItem item) {
		KeyMap.getInstance().postTask(new AddCellTask(panel, item));
	}

	static void removeAll(ContainerPanel panel) {
		KeyMap.getInstance().postTask(new Utils(REMOVE_ALL, panel, 0, 0));
	}

	static void focus(ExplorerItem item) {
		KeyMap.getInstance().postTask(new Utils(FOCUS, item, 0, 0));
	}

	/**
	 * URL of a user's buddy icon.
	 */
	static String iconUrl(String farm, String server, String id) {
		return "http://farm" + farm + ".static.flickr.com/" + server + "/buddyicons/" + id + ".jpg";
	}
}
