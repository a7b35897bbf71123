/**
 * 
 * Shows the photo stream of the current user
 * 
 */
final class PhotoStreamCommandListener implements CommandListener {
	
	PhotoStreamCommandListener(RecentPhotosScreen instance) {
	}

	public final void onCommand(CommandEvent c) {
		AppController.getInstance().showPhotoStream(Config.currentUser.id, "My");
	}

}
