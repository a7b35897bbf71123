/**
 * The loading dialog's Cancel: stops the pending request; the dialog closes on its command.
 */
final class CancelListener implements CommandListener {

	private final AppController app;

	CancelListener(AppController app) {
		this.app = app;
	}

	public final void onCommand(CommandEvent event) {
		if (app.pendingRequest instanceof HttpRequest) {
			((HttpRequest) app.pendingRequest).running = false;
		}
		app.pendingRequest = null;
	}
}
