/**
 * Simple horizontal separator
 * 
 */
public final class Separator extends ExplorerItem {

	private int offset = 0;

	public Separator() {
		setFocusable(false);
	}

	/**
	 * @{inheritDoc}
	 */
	public final int getMinWidth() {
		// Two pixels fit the two one-pixel lines that paint draws.
		return 2;
	}

	/**
	 * @{inheritDoc}
	 */
	public final int getMinHeight() {
		return 2;
	}

	/**
	 * {@inheritDoc}
	 */
	public final int getPreferredWidth() {
		// Prefers the full screen width reported by KeyMap.
		return KeyMap.getInstance().getWidth();
	}

	public final int getPreferredHeight() {
		return 2;

	}

	/**
	 * {@inheritDoc}
	 */
	public final void paint(Painter painter) {
		// Mandatory call
		super.paint(painter);
		// Lines run from x to the screen width minus x, e.g. x=4 on a 240-wide screen gives 4 to
		// 236, leaving equal margins.
		int w = KeyMap.getInstance().getWidth();

		// Colour value 0 is used for two stacked lines at y and y+1, which fill the two-pixel
		// height.
		painter.setColor(0);
		painter.drawLine(getX(), getY(),
				w - getX(), getY());
		painter.drawLine(getX(), getY() + 1,
				w - getX(), getY() + 1);
	}
}
