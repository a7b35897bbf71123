import javax.microedition.lcdui.Canvas;

/**
 * Push button: FIRE (or press and release from a soft key) fires a CommandEvent, with the button
 * as its source, through EventDispatcher2. A button with neither text nor icon is hidden and
 * disabled; giving it either shows and enables it.
 */
public final class ActionButton extends Label {

	private final EventDispatcher2 dispatcher = new EventDispatcher2();

	private ParamBundle pressedStyle;

	private boolean pressed;

	private int slot;

	public ActionButton() {
		this("");
	}

	public ActionButton(String text) {
		super(text);
		setStyleId("Button");
	}

	public final void setCommandListener(CommandListener listener) {
		dispatcher.addListener(listener);
	}

	/**
	 * The soft key this button stands for: 1 left, 3 right, 4 middle.
	 */
	public final void setSlot(int slot) {
		this.slot = slot;
	}

	public final void setPressedStyle(ParamBundle style) {
		this.pressedStyle = style;
	}

	public final ParamBundle getStyle() {
		return pressed && pressedStyle != null ? pressedStyle : super.getStyle();
	}

	public final void setText(String text) {
		super.setText(text);
		update();
	}

	public final void setIcon(Image icon) {
		super.setIcon(icon);
		update();
	}

	private void update() {
		boolean on = getText().length() > 0 || getIcon() != null;
		setVisible(on);
		setEnabled(on);
	}

	public final void press() {
		if (isInteractive()) {
			pressed = true;
			repaint();
		}
	}

	public final void release() {
		if (pressed) {
			pressed = false;
			repaint();
			dispatcher.fireCommandEvent(new CommandEvent(this, null));
		}
	}

	public final void keyPressed(int keyCode) {
		if (KeyMap.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			press();
		}
	}

	public final void keyReleased(int keyCode) {
		if (KeyMap.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			release();
		}
	}
}
