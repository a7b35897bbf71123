public abstract class Display {
    /**
     * Places the children of the container that uses this layout.
     */
    public abstract void layoutContainer(ContainerPanel container);

    /**
     * Hook for a child leaving the container; does nothing by default.
     */
    public void detach(ExplorerItem child) {
    }

    /**
     * Returns the layout constraint associated with the child, none by
     * default.
     * 
     * @param child
     *            the child whose constraint is returned
     */
    public Object getConstraint(ExplorerItem child) {
        return null;
    }

    /**
     * Adds a child with the given constraint; unsupported by default.
     */
    public void addChild(final Object constraint, ExplorerItem child,
                         ContainerPanel container) {
        throw new IllegalStateException(
                "Layout doesn't support"
                        + " adding with arguments: " //$NON-NLS-1$
                        + getClass().getName());
    }

    /**
     * Returns the preferred size of the given container.
     */
    public abstract Region preferredLayoutSize(ContainerPanel container);
}
