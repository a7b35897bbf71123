import javax.microedition.lcdui.Canvas;

/**
 * A URL shown as a label; FIRE opens it with the platform's browser.
 */
final class LinkItem extends Label {

	private final String url;

	LinkItem(MainScreen owner, String url) {
		super(url);
		this.url = url;
		setWrapped(true);
	}

	/**
	 * Lays the link out again for the width of the screen it is shown on.
	 */
	final void update() {
		relayout();
	}

	public final void keyReleased(int keyCode) {
		if (KeyMap.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			AppController.getInstance().openUrl(url);
		}
	}
}
