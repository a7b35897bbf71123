/**
 * The drop-down list of a ComboBox, on the same model.
 */
final class PopupList extends Popup {

	PopupList(ComboBox owner, Model model) {
		super(model);
	}
}
