/**
 * The detail screen's Send Comment button.
 */
final class SendCommentListener implements CommandListener {

	private final ImageDetailScreen screen;

	SendCommentListener(ImageDetailScreen screen) {
		this.screen = screen;
	}

	public final void onCommand(CommandEvent event) {
		screen.sendComment();
	}
}
