/**
 * 
 * Shows the uploads of the contacts
 * 
 */
final class ContactUploadsCommandListener implements CommandListener {
	
	ContactUploadsCommandListener(RecentPhotosScreen instance) {
	}

	public final void onCommand(CommandEvent c) {
		AppController.getInstance().showContactUploads();
	}

}
