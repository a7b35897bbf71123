/**
 * A fired command: its source (a Command, an ActionButton or a list), the command and the key
 * that fired it, if any.
 */
public final class CommandEvent {

	private final Object source;

	private final Command command;

	private final int keyCode;

	private boolean consumed;

	public CommandEvent(Command command) {
		this(command, command, 0);
	}

	public CommandEvent(Command command, int keyCode) {
		this(command, command, keyCode);
	}

	public CommandEvent(Object source, Command command) {
		this(source, command, 0);
	}

	private CommandEvent(Object source, Command command, int keyCode) {
		this.source = source;
		this.command = command;
		this.keyCode = keyCode;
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
