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
		return KeyMap.getInstance().getWidth();
	}

	public final int getPreferredHeight() {
		return 2;

	}

	/**
	 * {@inheritDoc}
	 */
	public final void paint(Painter q) {
		// Mandatory call
		super.paint(q);
		int w = KeyMap.getInstance().getWidth();

		q.setColor(0);
		q.drawLine(getX(), getY(),
				w - getX(), getY());
		q.drawLine(getX(), getY() + 1,
				w - getX(), getY() + 1);
	}
}
