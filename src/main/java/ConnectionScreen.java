/**
 * The sign-in screen, shown while no account is stored; its command adds one.
 */
public final class ConnectionScreen extends MainScreen {

	public ConnectionScreen() {
		super("Sign In");
		centerPanel.add(new Message("No account is stored yet. Add your Flickr account to sign in."));
		addCommand(new Command("Add Account", 1));
		addCommandListener(new NavigationListener(this));
	}
}
