/**
 * A command of a screen: label, type (-2 is Back), optional icon and an optional listener of its
 * own. Type values are the screens' own: Back -2, and 1, 3, 4, 5 as the screens give them.
 */
public class Command {

	private final String label;

	private final int type;

	private final Image icon;

	private CommandListener listener;

	public Command(String label) {
		this(label, 0, null);
	}

	public Command(String label, int type) {
		this(label, type, null);
	}

	public Command(String label, Image icon) {
		this(label, 0, icon);
	}

	private Command(String label, int type, Image icon) {
		this.label = label;
		this.type = type;
		this.icon = icon;
	}

	public final String getLabel() {
		return label;
	}

	public final int getType() {
		return type;
	}

	public final Image getIcon() {
		return icon;
	}

	/**
	 * Gives the command a listener of its own, which then takes its events before the screen.
	 */
	public final void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}

	/**
	 * Hands the event to the command's own listener, if it has one, and consumes it.
	 */
	public final void dispatch(CommandEvent event) {
		if (listener != null) {
			listener.onCommand(event);
			event.consume();
		}
	}
}
