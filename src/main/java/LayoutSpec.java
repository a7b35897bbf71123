/**
 * Grid layout: children fill equal cells row by row, cols per row.
 */
public final class LayoutSpec extends Display {

	/**
	 * Minimum number of rows; more are used when the children need them.
	 */
	private final int rows;

	private final int cols;

	public LayoutSpec(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	private int rowCount(ContainerPanel parent) {
		// Ceiling division: 7 children in 3 columns need (7 + 2) / 3 = 3 rows, unless rows is
		// larger.
		return Math.max(rows, (parent.getChildCount() + cols - 1) / cols);
	}

	public final void layoutContainer(ContainerPanel parent) {
		ParamBundle s = parent.getStyle();
		int border = parent.getHorizontalBorder() / 2;
		int left = border + s.getPadding(1);
		int top = border + s.getPadding(0);
		// Integer division: with an inner width of 100 and 3 columns each cell is 33 wide, and the
		// spare pixel stays at the right.
		int cellWidth = (parent.getOuterWidth() - 2 * border - s.getPadding(1) - s.getPadding(3)) / cols;
		int cellHeight = (parent.getOuterHeight() - 2 * border - s.getPadding(0) - s.getPadding(2))
				/ rowCount(parent);
		for (int i = 0; i < parent.getChildCount(); i++) {
			ExplorerItem child = parent.getChild(i);
			ParamBundle m = child.getStyle();
			// Child i goes to column i % cols and row i / cols, inset by its own top and left
			// margins. Its size loses all four margins and is clamped at 0.
			child.setX(left + (i % cols) * cellWidth + m.getMargin(1));
			child.setY(top + (i / cols) * cellHeight + m.getMargin(0));
			child.setWidth(Math.max(0, cellWidth - m.getMargin(1) - m.getMargin(3)));
			child.setHeight(Math.max(0, cellHeight - m.getMargin(0) - m.getMargin(2)));
		}
	}

	public final Region preferredLayoutSize(ContainerPanel parent) {
		int width = 0;
		int height = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			ExplorerItem child = parent.getChild(i);
			ParamBundle m = child.getStyle();
			// Every cell takes the size of the largest child plus its margins, so the preferred
			// size is that cell times the columns and rows, plus the padding.
			width = Math.max(width, child.getPreferredWidth() + m.getMargin(1) + m.getMargin(3));
			height = Math.max(height, child.getPreferredHeight() + m.getMargin(0) + m.getMargin(2));
		}
		ParamBundle s = parent.getStyle();
		return new Region(width * cols + s.getPadding(1) + s.getPadding(3), height * rowCount(parent)
				+ s.getPadding(0) + s.getPadding(2));
	}
}
