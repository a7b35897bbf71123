/**
 * The contact list: shows the contacts screen and hands it the list.
 */
final class ContactsCallback implements Callback {

	private final AppController app;

	ContactsCallback(AppController app) {
		this.app = app;
	}

	public final void onResult(Object result) {
		AppController.getInstance().hideDialog();
		AppController.getContacts(app).setBusy(true);
		app.runInBackground(AppController.getContacts(app), result);
	}

	public final void onError(String error) {
		AppController.showError(error);
		AppController.getInstance().hideDialog();
	}
}
