import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Item holding children placed by a Display layout. A scrollable panel lays its children out in
 * its preferred height when that is larger than its own, else in its preferred width when that
 * is, and scrolls to show the focused item.
 */
public class ContainerPanel extends ExplorerItem {

	private final Vector children = new Vector();

	private Display layout;

	private boolean scrollable;

	private boolean scrollbarVisible;

	private boolean stretched;

	int scrollX;

	int scrollY;

	private int outerWidth;

	private int outerHeight;

	public ContainerPanel() {
		this(new ColumnLayout(2));
	}

	public ContainerPanel(Display layout) {
		this.layout = layout;
		setFocusable(false);
		setStyleId("Panel");
	}

	public void setLayout(Display layout) {
		this.layout = layout;
		relayout();
	}

	public void add(ExplorerItem item) {
		synchronized (children) {
			children.addElement(item);
		}
		item.parent = this;
		relayout();
	}

	/**
	 * Adds the item with a layout constraint, such as BorderLayout's "Center".
	 */
	public void add(String constraint, ExplorerItem item) {
		add(item);
		layout.addChild(constraint, item, this);
	}

	public void removeAll() {
		synchronized (children) {
			for (int i = 0; i < children.size(); i++) {
				ExplorerItem child = (ExplorerItem) children.elementAt(i);
				layout.detach(child);
				child.parent = null;
			}
			children.removeAllElements();
		}
		scrollX = 0;
		scrollY = 0;
		relayout();
	}

	public ExplorerItem getChild(int index) {
		synchronized (children) {
			return index < children.size() ? (ExplorerItem) children.elementAt(index) : null;
		}
	}

	public int getChildCount() {
		return children.size();
	}

	public final void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public final void setScrollbarVisible(boolean visible) {
		this.scrollbarVisible = visible;
	}

	/**
	 * A stretched panel asks for the display's whole height, so it fills what its parent has.
	 */
	public final void setStretched(boolean stretched) {
		this.stretched = stretched;
	}

	/**
	 * Width the layout fills: the panel's own, or its preferred one when scrolling.
	 */
	public final int getOuterWidth() {
		return outerWidth;
	}

	public final int getOuterHeight() {
		return outerHeight;
	}

	protected Region getRegion() {
		Region region = layout.preferredLayoutSize(this);
		region.setWidth(region.getWidth() + getHorizontalBorder());
		region.setHeight(stretched ? KeyMap.getInstance().getHeight()
				: region.getHeight() + getVerticalBorder());
		return region;
	}

	/**
	 * Lays out the children, then theirs; done by the screen before it paints.
	 */
	public void pack() {
		outerWidth = getWidth();
		outerHeight = getHeight();
		if (scrollable) {
			Region region = layout.preferredLayoutSize(this);
			if (region.getHeight() + getVerticalBorder() > outerHeight) {
				outerHeight = region.getHeight() + getVerticalBorder();
			} else {
				outerWidth = Math.max(outerWidth, region.getWidth() + getHorizontalBorder());
			}
		}
		layout.layoutContainer(this);
		for (int i = 0; i < getChildCount(); i++) {
			ExplorerItem child = getChild(i);
			if (child instanceof ContainerPanel) {
				((ContainerPanel) child).pack();
			}
		}
		scrollX = Math.max(0, Math.min(scrollX, outerWidth - getWidth()));
		scrollY = Math.max(0, Math.min(scrollY, outerHeight - getHeight()));
	}

	/**
	 * Scrolls so that the rectangle, in this panel's content coordinates, is inside the panel.
	 */
	final void scrollTo(int rx, int ry, int rw, int rh) {
		if (scrollable) {
			scrollX = Math.max(Math.min(scrollX, rx), rx + rw - getWidth());
			scrollY = Math.max(Math.min(scrollY, ry), ry + rh - getHeight());
			scrollX = Math.max(0, Math.min(scrollX, outerWidth - getWidth()));
			scrollY = Math.max(0, Math.min(scrollY, outerHeight - getHeight()));
		}
	}

	/**
	 * Adds this panel's focusable items in order; a focusable panel counts as one item.
	 */
	final void collectFocusable(Vector items) {
		for (int i = 0; i < getChildCount(); i++) {
			ExplorerItem child = getChild(i);
			if (child == null || !child.isVisible()) {
				continue;
			}
			if (child.isFocusable()) {
				items.addElement(child);
			} else if (child instanceof ContainerPanel) {
				((ContainerPanel) child).collectFocusable(items);
			}
		}
	}

	public void paint(Painter painter) {
		super.paint(painter);
		Graphics g = (Graphics) painter.getTarget();
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		int border = getHorizontalBorder() / 2;
		g.clipRect(getX() + border, getY() + border, getWidth() - 2 * border, getHeight() - 2 * border);
		int dx = getX() - scrollX;
		int dy = getY() - scrollY;
		g.translate(dx, dy);
		for (int i = 0; i < getChildCount(); i++) {
			ExplorerItem child = getChild(i);
			if (child != null && child.isVisible() && child.getWidth() > 0 && child.getHeight() > 0) {
				child.paint(painter);
			}
		}
		g.translate(-dx, -dy);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		if (scrollbarVisible) {
			g.setColor(0x808080);
			if (outerWidth > getWidth()) {
				g.fillRect(getX() + scrollX * getWidth() / outerWidth, getY() + getHeight() - 2,
						getWidth() * getWidth() / outerWidth, 2);
			}
			if (outerHeight > getHeight()) {
				g.fillRect(getX() + getWidth() - 2, getY() + scrollY * getHeight() / outerHeight, 2,
						getHeight() * getHeight() / outerHeight);
			}
		}
	}
}
