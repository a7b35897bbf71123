/**
 * Any command opens the add-account screen; the constructor's argument is not kept.
 */
final class NavigationListener implements CommandListener {

    NavigationListener(ConnectionScreen controller) {
    }

    public final void onCommand(CommandEvent event) {
        AppController.getInstance();
        AppController.showAddAccountScreen();
    }
}
