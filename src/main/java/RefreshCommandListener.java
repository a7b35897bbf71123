/**
 * 
 * Shows the refresh screen
 * 
 */
final class RefreshCommandListener implements CommandListener {
	
	/**
	 * The screen argument is discarded, so the listener keeps no state.
	 */
	RefreshCommandListener(RecentPhotosScreen instance) {
	}

	/**
	 * Any command opens the refresh screen.
	 */
	public final void onCommand(CommandEvent c) {
		AppController.getInstance().showRefreshScreen();
	}

}
