/**
 * A fired command: its source (a Command, an ActionButton or a list) and the command.
 */
public final class CommandEvent {

	private final Object source;

	private final Command command;

	private boolean consumed;

	public CommandEvent(Command command) {
		this(command, command);
	}

	/**
	 * The event of a command fired by a key; the key is not kept.
	 */
	public CommandEvent(Command command, int keyCode) {
		this(command, command);
	}

	public CommandEvent(Object source, Command command) {
		this.source = source;
		this.command = command;
	}

	public final Object getSource() {
		return source;
	}

	public final Command getCommand() {
		return command;
	}

	public final boolean isConsumed() {
		return consumed;
	}

	public final void consume() {
		consumed = true;
	}
}
