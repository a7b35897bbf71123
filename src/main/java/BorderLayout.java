/*
 * Keeps each child's constraint in a table keyed by the child: addChild records it and detach
 * drops it. Both layout methods look the children up by constraint name on every call.
 * layoutContainer works inside the parent's border and padding: it takes the north and south
 * strips first, then the west and east columns between them, and gives what remains to the centre.
 * preferredLayoutSize adds up the same pieces.
 */
import java.util.Hashtable;

/**
 * Edge and centre layout: "North" and "South" children get their preferred height across the
 * width, "West" and "East" their preferred width between them, "Center" the rest.
 */
public final class BorderLayout extends Display {

	private final Hashtable constraints = new Hashtable();

	public final void addChild(Object constraint, ExplorerItem child, ContainerPanel container) {
		constraints.put(child, constraint);
	}

	public final void detach(ExplorerItem child) {
		constraints.remove(child);
	}

	public final Object getConstraint(ExplorerItem child) {
		return constraints.get(child);
	}

	/**
	 * Returns the first child, in child order, whose constraint equals the name, so a later child
	 * with the same constraint is never placed.
	 */
	private ExplorerItem find(ContainerPanel parent, String constraint) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			ExplorerItem child = parent.getChild(i);
			if (constraint.equals(constraints.get(child))) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Preferred width plus the left and right margins (indices 1 and 3); an absent child counts as
	 * 0.
	 */
	private static int width(ExplorerItem child) {
		return child == null ? 0 : child.getPreferredWidth() + child.getStyle().getMargin(1)
				+ child.getStyle().getMargin(3);
	}

	private static int height(ExplorerItem child) {
		return child == null ? 0 : child.getPreferredHeight() + child.getStyle().getMargin(0)
				+ child.getStyle().getMargin(2);
	}

	private static void place(ExplorerItem child, int x, int y, int w, int h) {
		if (child != null) {
			ParamBundle s = child.getStyle();
			child.setX(x + s.getMargin(1));
			child.setY(y + s.getMargin(0));
			child.setWidth(Math.max(0, w - s.getMargin(1) - s.getMargin(3)));
			child.setHeight(Math.max(0, h - s.getMargin(0) - s.getMargin(2)));
		}
	}

	public final void layoutContainer(ContainerPanel parent) {
		ParamBundle s = parent.getStyle();
		// Half the horizontal border is taken as the border on each side.
		int border = parent.getHorizontalBorder() / 2;
		int left = border + s.getPadding(1);
		int top = border + s.getPadding(0);
		int right = parent.getOuterWidth() - border - s.getPadding(3);
		int bottom = parent.getOuterHeight() - border - s.getPadding(2);
		ExplorerItem north = find(parent, "North");
		ExplorerItem south = find(parent, "South");
		ExplorerItem west = find(parent, "West");
		ExplorerItem east = find(parent, "East");
		// North is capped at the inner height and south at what north leaves: an inner height of
		// 50, north 30 and south 40 gives south 20.
		int northHeight = Math.min(height(north), bottom - top);
		int southHeight = Math.min(height(south), bottom - top - northHeight);
		place(north, left, top, right - left, northHeight);
		place(south, left, bottom - southHeight, right - left, southHeight);
		top += northHeight;
		bottom -= southHeight;
		// West and east are capped the same way across the inner width, west first.
		int westWidth = Math.min(width(west), right - left);
		int eastWidth = Math.min(width(east), right - left - westWidth);
		place(west, left, top, westWidth, bottom - top);
		place(east, right - eastWidth, top, eastWidth, bottom - top);
		place(find(parent, "Center"), left + westWidth, top, right - left - westWidth - eastWidth,
				bottom - top);
	}

	public final Region preferredLayoutSize(ContainerPanel parent) {
		ExplorerItem center = find(parent, "Center");
		ExplorerItem west = find(parent, "West");
		ExplorerItem east = find(parent, "East");
		ExplorerItem north = find(parent, "North");
		ExplorerItem south = find(parent, "South");
		// Width is the widest of north, south and the middle row; height stacks north, south and
		// the tallest middle child.
		int width = Math.max(Math.max(width(north), width(south)), width(west) + width(center)
				+ width(east));
		int height = height(north) + height(south)
				+ Math.max(height(center), Math.max(height(west), height(east)));
		ParamBundle s = parent.getStyle();
		return new Region(width + s.getPadding(1) + s.getPadding(3), height + s.getPadding(0)
				+ s.getPadding(2));
	}
}
