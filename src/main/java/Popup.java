import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Selectable list over a Model, showing visibleCount rows at a time. Up and down move the
 * selection when the list is traversable; FIRE acts through togglePopup, which here fires a
 * CommandEvent with the list as source, through EventDispatcher2. A row shows a Command's label,
 * or any other element's text.
 */
public class Popup extends ExplorerItem implements Resizable {

	private final EventDispatcher2 dispatcher = new EventDispatcher2();

	private Model model;

	private Options options = new Options();

	private Filter filter;

	private ParamBundle cellStyle;

	private int selected;

	private int first;

	private int visibleCount = 5;

	private boolean scrollable = true;

	private boolean traversable = true;

	private boolean shown;

	public Popup(Model model) {
		this.model = model;
		setStyleId("List");
		setHighlightable(false);
		cellStyle = ThemeManager.getInstance().getStyle("Label");
	}

	public Model getModel() {
		return model;
	}

	public void setModel(Model model) {
		this.model = model;
		selectIndex(0, false);
	}

	public final Options getOptions() {
		return options;
	}

	public final void setOptions(Options options) {
		this.options = options;
	}

	public final void setFilter(Filter filter) {
		this.filter = filter;
		selectIndex(0, false);
	}

	public final ParamBundle getCellStyle() {
		return cellStyle;
	}

	public final void setCellStyle(ParamBundle style) {
		this.cellStyle = style;
	}

	public final void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public final void setTraversable(boolean traversable) {
		this.traversable = traversable;
	}

	public final void setVisibleCount(int count) {
		this.visibleCount = count;
	}

	/**
	 * Marks the list open, as a drop-down is.
	 */
	public final void setShown(boolean shown) {
		this.shown = shown;
		repaint();
	}

	public final boolean isPopupOpen() {
		return shown;
	}

	public final void addCommandListener(CommandListener listener) {
		dispatcher.addListener(listener);
	}

	public final void removeCommandListener(CommandListener listener) {
		dispatcher.removeListener(listener);
	}

	/**
	 * Number of rows that pass the filter.
	 */
	private int count() {
		if (filter == null) {
			return model.getSize();
		}
		int count = 0;
		for (int i = 0; i < model.getSize(); i++) {
			if (filter.accept(model.getElementAt(i))) {
				count++;
			}
		}
		return count;
	}

	private Object element(int index) {
		for (int i = 0; i < model.getSize(); i++) {
			Object element = model.getElementAt(i);
			if ((filter == null || filter.accept(element)) && index-- == 0) {
				return element;
			}
		}
		return null;
	}

	public final int getSelectedIndex() {
		return selected;
	}

	public final Object getSelectedItem() {
		return element(selected);
	}

	/**
	 * Selects a row; reveal scrolls the rows so that it shows.
	 */
	public void selectIndex(int index, boolean reveal) {
		selected = Math.max(0, Math.min(index, count() - 1));
		if (reveal || scrollable) {
			first = Math.max(Math.min(first, selected), selected - visibleCount + 1);
		}
		repaint();
	}

	/**
	 * Size of one row (row true) or of the visible rows.
	 */
	public final Region measure(boolean row) {
		Font font = getStyle().getFont();
		int width = 0;
		for (int i = 0; i < count(); i++) {
			width = Math.max(width, font.stringWidth(text(element(i))));
		}
		int rowHeight = font.getHeight() + cellStyle.getPadding(0) + cellStyle.getPadding(2);
		return outer(width + cellStyle.getPadding(1) + cellStyle.getPadding(3),
				row ? rowHeight : rowHeight * Math.max(1, Math.min(visibleCount, count())));
	}

	protected Region getRegion() {
		return measure(false);
	}

	private static String text(Object element) {
		return element instanceof Command ? ((Command) element).getLabel() : String.valueOf(element);
	}

	/**
	 * A list repaints as it changes, so it has no frames of its own to wait for.
	 */
	public final boolean isFrameReady() {
		return false;
	}

	/**
	 * Acts on FIRE: fires the list's CommandEvent.
	 */
	protected void togglePopup() {
		dispatcher.fireCommandEvent(new CommandEvent(this, (Command) null));
	}

	public void keyPressed(int keyCode) {
		int action = KeyMap.getInstance().getGameAction(keyCode);
		int size = count();
		if (traversable && size > 0 && (action == Canvas.UP || action == Canvas.DOWN)) {
			int next = selected + (action == Canvas.UP ? -1 : 1);
			if (options.isCyclic()) {
				next = (next + size) % size;
			}
			selectIndex(next, true);
		}
	}

	public void keyReleased(int keyCode) {
		if (isInteractive() && KeyMap.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			togglePopup();
		}
	}

	public void paint(Painter painter) {
		super.paint(painter);
		paintRows(painter, visibleCount);
	}

	/**
	 * Paints up to the given number of rows from the first shown, the selected one highlighted.
	 */
	final void paintRows(Painter painter, int rows) {
		Graphics g = (Graphics) painter.getTarget();
		int rowHeight = measure(true).getHeight() - getVerticalBorder() - getStyle().getPadding(0)
				- getStyle().getPadding(2);
		int x = getX() + getHorizontalBorder() / 2 + getStyle().getPadding(1);
		int y = getY() + getVerticalBorder() / 2 + getStyle().getPadding(0);
		int start = rows == 1 ? selected : first;
		g.setFont(getStyle().getFont());
		for (int i = start; i < Math.min(count(), start + rows); i++) {
			if (i == selected && rows > 1) {
				g.setColor(cellStyle.focusBackground);
				g.fillRect(x, y, getWidth() - 2 * (x - getX()), rowHeight);
			}
			g.setColor(cellStyle.color);
			g.drawString(text(element(i)), x + cellStyle.getPadding(1), y + cellStyle.getPadding(0),
					Graphics.TOP | Graphics.LEFT);
			y += rowHeight;
		}
	}
}
