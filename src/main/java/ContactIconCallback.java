/**
 * A contact's buddy icon, into its row.
 */
final class ContactIconCallback implements ImageCallback {

	private final ContactPanel panel;

	ContactIconCallback(ContactPanel panel) {
		this.panel = panel;
	}

	public final void onResult(Image image) {
		panel.showImage(image);
	}

	public final void onError(String message) {
	}
}
