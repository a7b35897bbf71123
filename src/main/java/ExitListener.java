/**
 * A screen's Back command (type -2) goes back to the screen before it.
 */
final class ExitListener implements CommandListener {

	public final void onCommand(CommandEvent event) {
		if (event.getCommand().getType() == -2) {
			AppController.goBack();
		}
	}
}
