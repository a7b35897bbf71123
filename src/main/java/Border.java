/*
 * Draws an item's outline in one colour as nested rings, each one pixel further inside.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A plain line border of one colour around an item.
 */
public final class Border {

	private final int color;

	private final int width;

	public Border(int color, int width) {
		this.color = color;
		this.width = width;
	}

	public final int getWidth() {
		return width;
	}

	public final void paint(Painter painter, int x, int y, int w, int h) {
		Graphics g = (Graphics) painter.getTarget();
		g.setColor(color);
		for (int i = 0; i < width; i++) {
			// Ring i is inset i pixels per side, so w=10, i=1 spans x+1 to x+8.
			g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
		}
	}
}
