import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The InputCanvas class is used by the GameController class for input notification purposes.
 */
final class InputCanvas extends GameCanvas {

	private final GameController owner;

	/**
	 * Create InputCanvas with Suppression Disabled
	 */
	InputCanvas(GameController owner) {
		super(false);
		this.owner = owner;
	}

	/**
	 * We override this method to return the same graphics object for the canvas on every call.
	 */
	public Graphics getGraphics() {
		// check if graphics have been created
		if (cachedGraphics == null) {
			// create graphics
			cachedGraphics = super.getGraphics();
		}

		// return cached graphics
		return cachedGraphics;
	}

	/**
	 * Notify the controller of the key press.
	 */
	protected void keyPressed(int code) {
		GameController.keyPressed(this.owner, code);
	}

	/**
	 * Notify the controller of the key release.
	 */
	protected void keyReleased(int code) {
		GameController.keyReleased(this.owner, code);
	}

	/**
	 * Notify the controller of a dragged pointer.
	 */
	protected void pointerDragged(int x, int y) {
		GameController.pointerDragged(this.owner, x, y);
	}

	/**
	 * Notify the controller of a pressed pointer.
	 */
	protected void pointerPressed(int x, int y) {
		GameController.pointerPressed(this.owner, x, y);
	}

	/**
	 * Notify the controller of a released pointer.
	 */
	protected void pointerReleased(int x, int y) {
		GameController.pointerReleased(this.owner, x, y);
	}

	/**
	 * Notify the controller of a resize.
	 */
	protected void sizeChanged(int width, int height) {
		GameController.sizeChanged(this.owner, width, height);
	}

	/**
	 * Notify the controller that this canvas is not in the foreground.
	 */
	protected void hideNotify() {
		GameController.hideNotify(this.owner);
	}

	/**
	 * Notify the controller that this canvas is in the foreground.
	 */
	protected void showNotify() {
		GameController.showNotify(this.owner);
	}

	// An initialized Graphics that is returned by every call to getGraphics()
	private Graphics cachedGraphics;

}
