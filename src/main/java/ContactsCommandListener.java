/**
 * 
 * Shows the contacts
 * 
 */
final class ContactsCommandListener implements CommandListener {
	
	/**
	 * The screen argument is discarded, so the listener keeps no state.
	 */
	ContactsCommandListener(RecentPhotosScreen instance) {
	}

	/**
	 * Every command gets the same response; the event is ignored.
	 */
	public final void onCommand(CommandEvent c) {
		AppController.getInstance().showContacts();
	}

}
