/**
 * Single-row popup that drops down a PopupList sharing its model and options. It is built
 * non-cyclic, non-scrollable and non-traversable, and selectIndex always passes false, so
 * selecting never opens the list. The first setPopupVisible call builds the list, a listener, a
 * transparent BorderLayout container and a PopupManager; later calls only resync the options and
 * model. The container matches the box's width and normally opens below it, capped by the
 * remaining screen height. If fewer than three rows fit below, it is set to three rows high and
 * placed above: with a screen of 320, a box bottom at 300 and 16-pixel rows, 20 < 48, so it opens
 * at y = top - 48. While shown, the list is registered with the screen as resizable. setEnabled
 * propagates to the list, a pointer press opens it when interactive, and painting and region come
 * from the theme.
 */
public final class ComboBox extends Popup {
	private ContainerPanel popupContainer;

	private Popup popupList;

	private PopupManager popupManager;

	public ComboBox() {
		this(new Model());
	}

	private ComboBox(final Model model) {
		super(model);

		this.setStyleId("ComboBox");

		this.getOptions().setCyclic(false);

		this.setScrollable(false);

		this.setTraversable(false);

		this.setVisibleCount(1);
	}

	final void onCreate() {
	}

	public final void setSelectedIndex(final int index) {
		super.selectIndex(index, false);
	}

	public final void selectIndex(final int index, final boolean shown) {
		super.selectIndex(index, false);
	}

	public final void setModel(final Model model) {
		super.setModel(model);

		if (this.popupList != null) {
			this.popupList.setModel(model);
		}
	}

	public final void setPopupVisible(final boolean visible) {
		super.setShown(visible);

		final ComboBox $this = this;
		Popup popupList;

		if (this.popupManager == null) {
			popupList = new PopupList($this, $this.getModel());
			popupList.setEnabled($this.isShown());
			popupList.setCellStyle($this.getCellStyle());

			popupList.setOptions(this
					.getOptions());
			popupList.setStyle(ThemeManager.getInstance().getStyle(
					"ComboBoxPopup"));

			$this.popupList = popupList;

			final PopupListener listener = new PopupListener($this);

			popupList.addCommandListener(listener);

			final AppScreen screen = this.getScreen();

			final ContainerPanel panel = new ContainerPanel(new BorderLayout());
			panel.setOpaque(false);
			panel.add("Center", $this.popupList);

			$this.popupContainer = panel;

			this.popupManager = new PopupManager(screen, $this.popupContainer);
		} else {
			this.popupList.setOptions(this.getOptions());
			this.popupList.setModel(this.getModel());
		}

		int popupY = this.getAbsoluteY() + this.getHeight();

		int popHeight = Math.min(this.getScreen().getHeight() - popupY,
				this.popupContainer.getPreferredSize().getHeight());

		// not enough room below for three rows: open the popup above the box
		if (this.getScreen().getHeight() - popupY < (this.popupList.measure(true)
				.getHeight() * 3)) {
			popHeight = this.popupList.measure(true).getHeight() * 3;
			popupY = this.getAbsoluteY() - popHeight;
		}
		this.popupContainer.setHeight(popHeight);

		this.popupContainer.setX(this.getAbsoluteX());
		this.popupContainer.setY(popupY);

		this.popupContainer.setWidth(this.getWidth());

		this.popupContainer.setFloating(true);

		final ParamBundle topStyle = this.popupContainer.getStyle();

		topStyle.setSource(this.getStyleSource());

		topStyle.setOpacity(255);
		topStyle.setBorder(null);

		topStyle.setPadding(0, 0, 0, 0);
		topStyle.setMargin(0, 0, 0, 0);

		this.popupContainer.pack();

		this.popupManager.setVisible(visible);

		if (this.isShown()) {
			if (visible) {
				this.getScreen().addResizable(this.popupList);

				this.popupList.selectIndex(this.popupList.getSelectedIndex(), true);
			} else {
				this.getScreen().removeResizable(this.popupList);
			}
		}
	}

	public final void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);

		if (this.popupList != null) {
			this.popupList.setEnabled(enabled);
		}
	}

	protected final void togglePopup() {
		this.setPopupVisible(!this.isPopupOpen());
	}

	public final void onPointerPressed(final int x, final int y) {
		if (this.isInteractive()) {
			this.setPopupVisible(true);
		}
	}

	public final void paint(final Painter painter) {
		ThemeManager.getInstance().getTheme().apply(painter, this);
	}

	protected final Region getRegion() {
		return (ThemeManager.getInstance().getTheme()).createRegion(this);
	}
}
