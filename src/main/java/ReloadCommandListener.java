/**
 * Calls reload on its refresh task for any command it receives.
 */
final class ReloadCommandListener implements CommandListener {

	private RefreshTask task;

	ReloadCommandListener(RefreshTask task) {
		this.task = task;
	}

	public void onCommand(CommandEvent e) {
		// reload
		task.reload();
	}

}
