import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * A theme: styles by id, its images (index 2 is the menu icon) and strings. It also draws the
 * one-row box of a ComboBox.
 */
public final class Theme {

	private static final int ARROW = 10;

	private final Hashtable styles;

	private final Image[] images;

	private final Hashtable strings;

	Theme(Hashtable styles, Image[] images, Hashtable strings) {
		this.styles = styles;
		this.images = images;
		this.strings = strings;
	}

	public final Image[] getImages() {
		return images;
	}

	final ParamBundle getStyle(String id) {
		return (ParamBundle) styles.get(id);
	}

	final String getString(String key) {
		return (String) strings.get(key);
	}

	/**
	 * Paints a list's box: its selected row and a down arrow.
	 */
	public final void apply(Painter painter, ExplorerItem item) {
		item.paintBackground(painter);
		((Popup) item).paintRows(painter, 1);
		Graphics g = (Graphics) painter.getTarget();
		int x = item.getX() + item.getWidth() - ARROW;
		int y = item.getY() + item.getHeight() / 2 - 2;
		g.setColor(item.getStyle().color);
		g.fillTriangle(x, y, x + ARROW - 4, y, x + (ARROW - 4) / 2, y + 4);
	}

	/**
	 * The size of a list's box: one row and the arrow.
	 */
	public final Region createRegion(ExplorerItem item) {
		Region region = ((Popup) item).measure(true);
		region.setWidth(region.getWidth() + ARROW);
		return region;
	}
}
