/**
 * The add-account screen's button: submits the PIN.
 */
final class PinSubmitListener implements CommandListener {

	private final AddAccountScreen screen;

	PinSubmitListener(AddAccountScreen screen) {
		this.screen = screen;
	}

	public final void onCommand(CommandEvent event) {
		screen.submitPin();
	}
}
