/**
 * A collection's Reload command (type 4) goes back to its first page.
 */
final class CollectionCommandListener implements CommandListener {

	private final CollectionScreen screen;

	CollectionCommandListener(CollectionScreen screen) {
		this.screen = screen;
	}

	public final void onCommand(CommandEvent event) {
		if (event.getCommand().getType() == 4) {
			screen.onFirst();
		}
	}
}
