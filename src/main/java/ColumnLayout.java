/**
 * Lays children along one line. Orientation 2 stacks them vertically at full content width; any
 * other value places them side by side at full content height. layoutContainer computes the content area
 * as outer size minus border and padding, starts at paddings 1 and 0, and gives each child its
 * preferred extent plus margins along the axis. A child whose start already reaches the content
 * end gets size 0, and one that would overrun is clipped. For example, vertically with content
 * height 100, zero top padding, a child starting at 80 with preferred height 30 and no bottom
 * margin gets 100 - 80 = 20. preferredLayoutSize measures instead: it sums preferred sizes plus margins
 * along the axis, takes the maximum across it, and adds the padding.
 */
public final class ColumnLayout extends Display {

    private int orientation;

    public ColumnLayout(final int orientation) {
        this.orientation = orientation;
    }

    public final void layoutContainer(final ContainerPanel parent) {
        int contentWidth = parent.getOuterWidth() - parent.getHorizontalBorder()
                - parent.getStyle().getPadding(3)
                - parent.getStyle().getPadding(1);

        int contentHeight = parent.getOuterHeight() - parent.getVerticalBorder()
                - parent.getStyle().getPadding(2)
                - parent.getStyle().getPadding(0);

        int offsetX = parent.getStyle().getPadding(1);

        int offsetY = parent.getStyle().getPadding(0);

        final int count = parent.getChildCount();
        for (int index = 0; index < count; index++) {
            final ExplorerItem child = parent.getChild(index);
            int size;

            if (this.orientation == 2) {
                size = child.getPreferredHeight();
                int start = offsetY + child.getStyle().getMargin(0);
                if (start >= contentHeight + parent.getStyle().getPadding(0)) {
                    size = 0;
                } else if ((start + size - parent.getStyle().getPadding(0)) > contentHeight) {
                    size = contentHeight + parent.getStyle().getPadding(0) - start - child.getStyle().getMargin(2);
                }

                child.setWidth(contentWidth - child.getStyle().getMargin(1)
                        - child.getStyle().getMargin(3));

                child.setHeight(size);

                child.setX(offsetX + child.getStyle().getMargin(1));
                child.setY(start);

                offsetY = start + child.getHeight() + child.getStyle().getMargin(2);
            } else {
                size = child.getPreferredWidth();
                int start = offsetX + child.getStyle().getMargin(1);
                if (start >= contentWidth + parent.getStyle().getPadding(1)) {
                    size = 0;
                } else if ((start + size - parent.getStyle().getPadding(1)) > contentWidth) {
                    size = contentWidth + parent.getStyle().getPadding(1) - start - child.getStyle().getMargin(3);
                }

                child.setWidth(size);

                child.setHeight(contentHeight - child.getStyle().getMargin(0)
                        - child.getStyle().getMargin(2));

                child.setX(start);

                child.setY(offsetY + child.getStyle().getMargin(0));

                offsetX = start + child.getWidth() + child.getStyle().getMargin(3);
            }
        }
    }

    public final Region preferredLayoutSize(final ContainerPanel parent) {
        int width = 0;
        int height = 0;

        final int count = parent.getChildCount();
        for (int index = 0; index < count; index++) {
            final ExplorerItem child = parent.getChild(index);
            if (this.orientation == 2) {
                height += child.getPreferredHeight() + child.getStyle().getMargin(0)
                        + child.getStyle().getMargin(2);

                width = Math.max(width, child.getPreferredWidth() + child.getStyle().getMargin(1)
                        + child.getStyle().getMargin(3));
            } else {
                width += child.getPreferredWidth() + child.getStyle().getMargin(1)
                        + child.getStyle().getMargin(3);

                height = Math.max(height, child.getPreferredHeight() + child.getStyle().getMargin(0)
                        + child.getStyle().getMargin(2));
            }
        }

        return new Region(width + parent.getStyle().getPadding(1)
                + parent.getStyle().getPadding(3), height
                + parent.getStyle().getPadding(0) + parent.getStyle().getPadding(2));
    }
}
