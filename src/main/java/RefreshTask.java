/**
 * Screen of the home's Refresh command: its Reload command signs in again with the stored
 * account, as at start.
 */
public final class RefreshTask extends MainScreen {

	public RefreshTask() {
		super("Refresh");
		centerPanel.add(new Message("Reload signs in again with the stored account."));
		Command reload = new Command("Reload", 4);
		reload.setCommandListener(new ReloadCommandListener(this));
		addCommand(new Command("Back", -2));
		addCommand(reload);
		addCommandListener(new ExitListener());
	}

	final void reload() {
		AppController.getInstance().startAuthentication();
	}
}
