import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Owns the InputCanvas, makes it current on the MIDP display, paints the shown screens on it and
 * posts its key, pointer and size events to the event thread.
 */
final class GameController {

	private final InputCanvas canvas;

	GameController(MIDlet midlet) {
		canvas = new InputCanvas(this);
		canvas.setFullScreenMode(true);
		javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(canvas);
	}

	final int getWidth() {
		return canvas.getWidth();
	}

	final int getHeight() {
		return canvas.getHeight();
	}

	final int getGameAction(int keyCode) {
		try {
			return canvas.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	final void repaint() {
		if (KeyMap.getInstance() != null) {
			KeyMap.getInstance().repaint();
		}
	}

	/**
	 * Lays out and paints the screens, the current one first. Event thread only.
	 */
	final void paint(AppScreen[] screens) {
		Graphics g = canvas.getGraphics();
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		Painter painter = new Painter(g);
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] != null) {
				try {
					screens[i].layoutScreen();
					screens[i].paint(painter);
				} catch (RuntimeException e) {
					// a background task changed the items meanwhile: paint again
					repaint();
				}
				g.setClip(0, 0, getWidth(), getHeight());
			}
		}
		canvas.flushGraphics();
	}

	static void keyPressed(GameController owner, int code) {
		KeyMap.getInstance().postTask(new Utils(Utils.KEY_PRESSED, null, code, 0));
	}

	static void keyReleased(GameController owner, int code) {
		KeyMap.getInstance().postTask(new Utils(Utils.KEY_RELEASED, null, code, 0));
	}

	static void pointerPressed(GameController owner, int x, int y) {
		KeyMap.getInstance().postTask(new Utils(Utils.POINTER, null, x, y));
	}

	/**
	 * Items take no drags.
	 */
	static void pointerDragged(GameController owner, int x, int y) {
	}

	/**
	 * Items act on the press.
	 */
	static void pointerReleased(GameController owner, int x, int y) {
	}

	static void sizeChanged(GameController owner, int width, int height) {
		owner.repaint();
	}

	static void hideNotify(GameController owner) {
	}

	static void showNotify(GameController owner) {
		owner.repaint();
	}
}
