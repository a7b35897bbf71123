import javax.microedition.lcdui.Graphics;

/**
 * Base item of the toolkit. Its position is relative to its parent's top left corner, and it
 * paints in its parent's coordinates. Its style is looked up in the theme by its style id.
 */
public class ExplorerItem {

	private int x;

	private int y;

	private int width;

	private int height;

	ContainerPanel parent;

	private ParamBundle style;

	private String styleId = "default";

	private boolean focusable = true;

	private boolean focused;

	private boolean visible = true;

	private boolean enabled = true;

	private boolean selectable;

	private boolean highlightable = true;

	private boolean floating;

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public int getPreferredWidth() {
		return getRegion().getWidth();
	}

	public int getPreferredHeight() {
		return getRegion().getHeight();
	}

	public final Region getPreferredSize() {
		return new Region(getPreferredWidth(), getPreferredHeight());
	}

	/**
	 * Preferred size: the content's size plus paddings and border; an empty item has no content.
	 */
	protected Region getRegion() {
		return outer(0, 0);
	}

	/**
	 * The given content size plus paddings and border.
	 */
	final Region outer(int contentWidth, int contentHeight) {
		ParamBundle s = getStyle();
		return new Region(contentWidth + s.getPadding(1) + s.getPadding(3) + getHorizontalBorder(),
				contentHeight + s.getPadding(0) + s.getPadding(2) + getVerticalBorder());
	}

	public final int getHorizontalBorder() {
		Border border = getStyle().getBorder();
		return border == null ? 0 : 2 * border.getWidth();
	}

	public final int getVerticalBorder() {
		return getHorizontalBorder();
	}

	public final int getAbsoluteX() {
		int ax = x;
		for (ContainerPanel p = parent; p != null; p = p.parent) {
			ax += p.getX() - p.scrollX;
		}
		return ax;
	}

	public final int getAbsoluteY() {
		int ay = y;
		for (ContainerPanel p = parent; p != null; p = p.parent) {
			ay += p.getY() - p.scrollY;
		}
		return ay;
	}

	public ParamBundle getStyle() {
		if (style == null) {
			style = ThemeManager.getInstance().getStyle(getStyleId());
		}
		return style;
	}

	public final void setStyle(ParamBundle style) {
		applyStyle(style);
	}

	public void applyStyle(ParamBundle style) {
		this.style = style;
		repaint();
	}

	public final void setStyleId(String styleId) {
		this.styleId = styleId;
		applyStyle(ThemeManager.getInstance().getStyle(styleId));
	}

	public String getStyleId() {
		return styleId;
	}

	/**
	 * The theme's style for this item's style id, as a copy.
	 */
	public final ParamBundle getStyleSource() {
		return ThemeManager.getInstance().getStyle(getStyleId());
	}

	public final void setAlignment(int alignment) {
		getStyle().setAlignment(alignment);
		repaint();
	}

	public final void setOpaque(boolean opaque) {
		getStyle().setOpacity(opaque ? 255 : 0);
	}

	public final ContainerPanel getParent() {
		return parent;
	}

	public final AppScreen getScreen() {
		ExplorerItem item = this;
		while (item != null && !(item instanceof AppScreen)) {
			item = item.parent;
		}
		return (AppScreen) item;
	}

	public final boolean isFocused() {
		return focused;
	}

	public final boolean isFocusable() {
		return focusable;
	}

	public final void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	/**
	 * Set by the screen as the focus moves.
	 */
	void setFocused(boolean focused) {
		this.focused = focused;
	}

	public final void requestFocus() {
		AppScreen screen = getScreen();
		if (screen != null) {
			screen.setFocused(this);
		}
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
		repaint();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		repaint();
	}

	public final boolean isInteractive() {
		return enabled && visible;
	}

	/**
	 * True when the item is visible on a screen that is shown.
	 */
	public final boolean isShown() {
		AppScreen screen = getScreen();
		return visible && screen != null && KeyMap.getInstance().isShown(screen);
	}

	public final boolean isSelectable() {
		return selectable;
	}

	public final void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * A highlightable item paints its style's focus background while focused.
	 */
	public final void setHighlightable(boolean highlightable) {
		this.highlightable = highlightable;
	}

	/**
	 * A floating item is placed by hand over a screen rather than by a parent's layout.
	 */
	public final void setFloating(boolean floating) {
		this.floating = floating;
	}

	/**
	 * Paints background, focus highlight and border; subclasses paint their content on top.
	 */
	public void paint(Painter painter) {
		paintBackground(painter);
	}

	final void paintBackground(Painter painter) {
		Graphics g = (Graphics) painter.getTarget();
		ParamBundle s = getStyle();
		if (focused && highlightable) {
			g.setColor(s.focusBackground);
			g.fillRect(x, y, width, height);
		} else if (s.getOpacity() > 0) {
			g.setColor(s.background);
			g.fillRect(x, y, width, height);
		}
		if (s.getBackground() != null) {
			s.getBackground().draw(painter, x, y);
		}
		if (s.getBorder() != null) {
			s.getBorder().paint(painter, x, y, width, height);
		}
	}

	public void repaint() {
		KeyMap map = KeyMap.getInstance();
		if (map != null) {
			map.getDisplay().repaint();
		}
	}

	/**
	 * Lays the item out again; layout is done before every paint, so this repaints.
	 */
	public void relayout() {
		repaint();
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void onPointerPressed(int x, int y) {
	}
}
