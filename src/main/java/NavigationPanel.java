/*
 * A focusable panel that, when fire is released on it, cancels queued loads and asks its
 * collection screen for the previous page; any error during this is swallowed.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Panel allowing to change page
 * 
 * 
 */
final class NavigationPanel extends ContainerPanel {

	/** Associated browser */
	private CollectionScreen browser;

	NavigationPanel(CollectionScreen browser, Display layout) {
		super(layout);
		this.browser = browser;

	}

	/**
	 * {@inheritDoc}
	 */
	public final void keyReleased(final int key) {
		try {
			super.keyReleased(key);

			int action = KeyMap.getInstance().getGameAction(key);

			if (action == Canvas.FIRE) {
				// Queued loads are cancelled before the page request, so the request for the new
				// page is not queued behind the old page's items.
				LoadQueue.getInstance().cancelAll();
				browser.onPrevious();
			}
		} catch (Throwable t) {
			// Errors are ignored
		}
	}
}
