/**
 * Takes the row picked in a ComboBox's drop-down list: selects it in the box and closes the list.
 */
final class PopupListener implements CommandListener {

	private final ComboBox owner;

	PopupListener(ComboBox owner) {
		this.owner = owner;
	}

	public final void onCommand(CommandEvent event) {
		owner.setSelectedIndex(((Popup) event.getSource()).getSelectedIndex());
		owner.setPopupVisible(false);
	}
}
