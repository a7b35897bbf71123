/**
 * Shows a floating container over a screen; while it shows, it has the screen's keys.
 */
final class PopupManager {

	private final AppScreen screen;

	private final ContainerPanel container;

	PopupManager(AppScreen screen, ContainerPanel container) {
		this.screen = screen;
		this.container = container;
	}

	final void setVisible(boolean visible) {
		screen.setPopup(visible ? container : null);
	}
}
