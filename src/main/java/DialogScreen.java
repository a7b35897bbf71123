import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A screen shown over the current one, in a rectangle of the display; its commands go on the soft
 * keys. A command that reaches it answers and closes it. A modal dialog is waited for by the
 * code that shows it; the loading dialog is placed modeless. A dialog that has been answered is
 * not shown again by show.
 */
public final class DialogScreen extends AppScreen implements CommandListener {

	/** True from the request to open until the dialog is off the display */
	volatile boolean open;

	private Command command;

	private boolean answered;

	private boolean placed;

	private boolean modal;

	private boolean closeable = true;

	private boolean closing;

	private Command defaultCommand;

	private Command selectedCommand;

	private Transition showTransition;

	private Transition hideTransition;

	private Transition transition;

	public DialogScreen() {
		this("");
	}

	public DialogScreen(String title) {
		super(title);
		setStyleId("Dialog");
	}

	/**
	 * Shows a modal dialog with the text and commands and waits for its answer; Back gives the
	 * default command. Type and timeout are not used: every dialog waits for a command.
	 */
	public static Command show(String title, String text, Command defaultCommand, Command[] commands,
			int type, Image icon, long timeout) {
		DialogScreen dialog = new DialogScreen(title);
		Message message = new Message(text);
		message.setFocusable(false);
		message.setIcon(icon);
		dialog.add(message);
		for (int i = 0; i < commands.length; i++) {
			dialog.addCommand(commands[i]);
		}
		dialog.setDefaultCommand(defaultCommand);
		dialog.setModal(true);
		dialog.open();
		KeyMap.getInstance().waitFor(dialog);
		return dialog.command;
	}

	/**
	 * Places the dialog at the given distances from the display's edges, and shows or hides it.
	 */
	public final void place(int left, int right, int top, int bottom, boolean visible, boolean modal) {
		setX(left);
		setY(top);
		setWidth(KeyMap.getInstance().getWidth() - left - right);
		setHeight(KeyMap.getInstance().getHeight() - top - bottom);
		placed = true;
		this.modal = modal;
		if (visible) {
			open();
		} else {
			hide();
		}
	}

	/**
	 * A dialog that was not placed spans the display's width, less a margin, and is as high as
	 * its items, centred above the soft keys.
	 */
	final void setBounds() {
		if (!placed) {
			int width = KeyMap.getInstance().getWidth();
			int room = KeyMap.getInstance().getHeight() - getBarHeight() - 16;
			setX(8);
			setWidth(width - 16);
			getPanel().setWidth(width - 16);
			setHeight(Math.min(room, getTitleHeight() + getPanel().getPreferredHeight()));
			setY(8 + (room - getHeight()) / 2);
		}
	}

	final void open() {
		answered = false;
		command = null;
		open = true;
		KeyMap.getInstance().postTask(new Utils(Utils.OPEN, this, 0, 0));
	}

	/**
	 * On the event thread: the dialog goes on the display, with its show transition.
	 */
	final void opened() {
		open = true;
		closing = false;
		transition = showTransition;
		if (transition != null) {
			transition.start();
		}
		KeyMap.getInstance().addDialog(this);
	}

	public final void show() {
		if (!answered && !open) {
			open();
		}
	}

	/**
	 * Off the event thread, the hide is asked again there, after the task that runs now: an
	 * answer that comes before that task opens the dialog still closes it.
	 */
	public final void hide() {
		if (!KeyMap.getInstance().isEventThread()) {
			KeyMap.getInstance().postTask(new Utils(Utils.HIDE, this, 0, 0));
		} else if (open) {
			KeyMap.getInstance().postTask(new Utils(Utils.CLOSE, this, 0, 0));
		}
	}

	/**
	 * On the event thread: the dialog leaves the display, after its hide transition.
	 */
	final void closed() {
		if (hideTransition != null && KeyMap.getInstance().isShown(this)) {
			transition = hideTransition;
			transition.start();
			closing = true;
		} else {
			KeyMap.getInstance().removeDialog(this);
		}
	}

	/**
	 * A running transition wants frames; the end of one wants a last paint, and a hide
	 * transition's end takes the dialog off the display.
	 */
	boolean tick() {
		boolean ready = super.tick();
		if (transition != null && !transition.isFrameReady()) {
			transition = null;
			if (closing) {
				closing = false;
				KeyMap.getInstance().removeDialog(this);
			}
			return true;
		}
		return ready || transition != null;
	}

	int getOffset() {
		return transition == null ? 0 : transition.offset(KeyMap.getInstance().getHeight() - getY());
	}

	/**
	 * Answers the dialog with the command and closes it.
	 */
	public final void setCommand(Command command) {
		this.command = command;
		answered = true;
		hide();
	}

	final Command getCommand() {
		return command;
	}

	public final void dispatchCommand(Command command) {
		super.dispatchCommand(command);
		setCommand(command);
	}

	/**
	 * The list of a menu dialog fired: the primary command picks its selected row.
	 */
	public final void onCommand(CommandEvent event) {
		setCommand(getPrimaryCommand());
	}

	public final void setModal(boolean modal) {
		this.modal = modal;
	}

	/**
	 * A closeable dialog closes on Back with its default command.
	 */
	public final void setCloseable(boolean closeable) {
		this.closeable = closeable;
	}

	final Command getBackCommand() {
		return closeable ? defaultCommand : null;
	}

	public final void setDefaultCommand(Command command) {
		this.defaultCommand = command;
	}

	/**
	 * The command that FIRE gives while no item has the focus.
	 */
	public final void setSelectedCommand(Command command) {
		this.selectedCommand = command;
	}

	public final void setShowTransition(Transition transition) {
		this.showTransition = transition;
	}

	public final void setHideTransition(Transition transition) {
		this.hideTransition = transition;
	}

	/**
	 * A modeless dialog, as the loading one, gives its items no focus.
	 */
	final Vector focusables() {
		return placed && !modal ? new Vector() : super.focusables();
	}

	public final void keyPressed(int keyCode) {
		if (getFocused() == null && selectedCommand != null
				&& KeyMap.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			setCommand(selectedCommand);
		} else {
			super.keyPressed(keyCode);
		}
	}
}
