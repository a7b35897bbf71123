/*
 * Soft-key bar for an AppScreen. It keeps an ordered list of commands and maps the last ones onto
 * two or three ActionButtons. When there are more commands than buttons, the overflow is replaced
 * by a "Menu" command that opens a modal dialog listing every command. Every list change goes
 * through addItem, insertItem, removeItem or clearItems, which call refreshButtons to rebuild
 * labels, icons and buttonItems. Clicks arrive in onCommand, which finds the clicked button's slot
 * in buttonItems; hardware soft keys reach the same path because keyPressed and keyReleased press
 * and release the matching button.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

final class SoftButtonBar extends ContainerPanel
implements CommandListener {

	private Filter pendingFilter;

	private ActionButton primaryButton;

	private Command menuItem;

	/**
	 * Ordered by command rank, not by screen position: index 0 gets the last command, index 1 the
	 * one before it, and index 2 (three-key devices only) the third from last or the menu.
	 * Right-to-left swaps reorder this array but leave primaryButton and secondaryButton
	 * unchanged.
	 */
	private ActionButton[] buttons;

	/**
	 * Same length as buttons; entry i is the command that button i fires, or null when that button
	 * is empty.
	 */
	private Command[]  buttonItems;

	/**
	 * The end of the vector has the highest rank, since refreshButtons fills buttons from the last
	 * element backwards.
	 */
	private Vector items;

	private Popup popup;

	private ParamBundle menuStyle;

	private Transition showTransition;

	private Transition hideTransition;

	private ActionButton tertiaryButton;

	private ActionButton secondaryButton;

	private Command primaryItem;

	private Command secondaryItem;

	/**
	 * insetX and insetY are margins read from the bar's style by applyStyle and reused as button
	 * padding in styleButton.
	 */
	private int insetX;

	private int insetY;

	private final AppScreen owner;

	public SoftButtonBar(final AppScreen owner) {
		this.owner = owner;
		this.items = new Vector();

		final Theme theme = ThemeManager.getInstance().getTheme();

		this.menuStyle = ThemeManager.getInstance().getStyle("Menu");

		final ParamBundle style = ThemeManager.getInstance().getStyle("SoftButton");
		// This runs before buttons exist, which is why applyStyle checks buttons for null.
		this.applyStyle(style);

		this.menuItem = new Command(ThemeManager.getInstance().getString("menu",
		"Menu"), theme.getImages()[2]);

		this.showTransition = TransitionFactory.create(1, true,
		300, true);
		this.hideTransition = TransitionFactory.create(1, false,
		300, true);

		this.pendingFilter = null;

		// On three-key devices buttons[0] is the tertiary button (slot 4). The add order is
		// primary, tertiary, secondary, so the array order by rank differs from the order children
		// are added.
		if (KeyMap.getInstance().hasThreeSoftKeys()) {
			this.setLayout(new LayoutSpec(1, 3));
			this.buttons = new ActionButton[] {

			this.createButton(),

			this.createButton(),

			this.createButton() };

			this.tertiaryButton = this.buttons[0];

			this.tertiaryButton.setSlot(4);

			this.primaryButton = this.buttons[1];

			this.secondaryButton = this.buttons[2];

			this.add(this.primaryButton);

			this.add(this.tertiaryButton);

			this.add(this.secondaryButton);

			// In right-to-left mode the array entries at 1 and 2 are swapped, so the
			// second-to-last command lands on the secondary button instead of the primary one.
			if (AppScreen.isRightToLeft()) {
				final ActionButton temp = this.buttons[1];
				this.buttons[1] = this.buttons[2];
				this.buttons[2] = temp;
			}
		} else {
			this.setLayout(new LayoutSpec(1, 2));
			this.buttons = new ActionButton[] {

			this.createButton(),

			this.createButton() };

			// With two keys there is no button of its own for the tertiary role, so tertiary and
			// primary share buttons[0] and FIRE presses the same button as the left soft key.
			this.tertiaryButton = this.buttons[0];

			this.primaryButton = this.buttons[0];

			this.secondaryButton = this.buttons[1];

			this.add(this.primaryButton);

			this.add(this.secondaryButton);

			// In right-to-left mode buttons[0] becomes the secondary button, so the last command
			// moves to the other side.
			if (AppScreen.isRightToLeft()) {
				final ActionButton temp = this.buttons[0];
				this.buttons[0] = this.buttons[1];
				this.buttons[1] = temp;
			}
		}

		for (int index = 0; index < this.buttons.length; index++) {
			this.buttons[index].setEnabled(false);
		}

		if (this.primaryButton != null) {
			this.primaryButton.setSlot(1);

			this.secondaryButton.setSlot(3);
		}

		this.buttonItems = new Command[this.buttons.length];
	}

	/**
	 * Rebuilds every button from the tail of items. With three buttons and items [A,B,C,D],
	 * buttons[0] gets D, buttons[1] gets C and buttons[2] gets the menu command because more than
	 * three exist; with [A,B,C], buttons[2] gets A instead. With two buttons and three or more
	 * items, buttons[1] becomes the menu.
	 */
	private void refreshButtons() {
		if (this.buttons.length > 1) {
			// Labels and icons are cleared first, so a button whose slot has emptied shows
			// nothing.
			this.buttons[0].setText("");
			this.buttons[1].setText("");

			this.buttons[0].setIcon(null);
			this.buttons[1].setIcon(null);

			final int size = this.items.size();

			if (this.buttons.length > 2) {
				this.buttons[2].setText("");
				this.buttons[2].setIcon(null);
				if (size > 2) {
					// more commands than buttons: the middle button opens the menu
					if (size > 3) {
						this.buttonItems[2] = this.menuItem;
					} else {
						this.buttonItems[2] = (Command) this.items
						.elementAt(this.items.size() - 3);
					}

					this.buttons[2].setText(this.buttonItems[2].getLabel());
					this.buttons[2].setIcon(this.buttonItems[2].getIcon());
				} else {
					this.buttonItems[2] = null;
				}
			}

			if (size > 0) {
				this.buttonItems[0] = (Command) this.items.elementAt(this.items.size() - 1);
				this.buttons[0].setText(this.buttonItems[0].getLabel());
				this.buttons[0].setIcon(this.buttonItems[0].getIcon());

				if (size > 1) {
					if ((this.buttons.length == 2) && (size > 2)) {
						this.buttonItems[1] = this.menuItem;
					} else {
						this.buttonItems[1] = (Command) this.items.elementAt(this.items.size() - 2);
					}

					this.buttons[1].setText(this.buttonItems[1].getLabel());
					this.buttons[1].setIcon(this.buttonItems[1].getIcon());
				} else {
					this.buttonItems[1] = null;
				}
			} else {
				this.buttonItems[0] = null;
				this.buttonItems[1] = null;
			}

			// When the list shrinks to one command while the owner's menu is shown, the owner is
			// revalidated as well.
			if ((size == 1) && this.owner.isMenuShown()) {
				this.owner.relayout();
			}

			this.relayout();
		}
	}

	@Override
	public final void onCommand(final CommandEvent event) {
		// An event already consumed elsewhere is ignored.
		if (event.isConsumed()) {
			return;
		}

		final Object source = event.getSource();

		// Without a popup, the source is cast to ActionButton and matched by identity against
		// buttons to find which buttonItems slot fired.
		if (this.popup == null) {
			final ActionButton button = (ActionButton) source;

			for (int index = 0; index < this.buttons.length; index++) {
				if (button == this.buttons[index]) {
					if (this.buttonItems[index] == this.menuItem) {
						final SoftButtonBar bar = this;

						final DialogScreen dialog = new DialogScreen();

						dialog.setStyle(bar.menuStyle);
						dialog.setModal(true);

						dialog.setTitle(bar.owner.getTitle());

						// The menu style is pointed at this dialog's panel before the list is
						// built.
						bar.menuStyle.applyTo(dialog.getPanel());

						dialog.setShowTransition(bar.showTransition);

						dialog.setHideTransition(bar.hideTransition);

						dialog.setLayout(new BorderLayout());

						dialog.setOpaque(false);

						// The list holds every command, including those already on buttons; a
						// pending filter, when set, narrows it.
						dialog.itemList =AppScreen.createItemList(bar.items);

						if (bar.pendingFilter != null) {
							dialog.itemList.setFilter(bar.pendingFilter);
						}

						dialog.getPanel().getStyle().setPadding(0, 0, 0, 0);

						dialog.add("Center", dialog.itemList);

						bar.primaryItem = AppScreen.getPrimaryCommand();
						bar.secondaryItem = AppScreen.getSecondaryCommand();

						// The order of the dialog's two commands follows the soft-key count; the
						// secondary command is made both default and selected.
						if (KeyMap.getInstance().hasThreeSoftKeys()) {
							dialog.addCommand(bar.primaryItem);

							dialog.addCommand(bar.secondaryItem);
						} else {
							dialog.addCommand(bar.secondaryItem);

							dialog.addCommand(bar.primaryItem);
						}

						dialog.setDefaultCommand(bar.secondaryItem);
						dialog.setSelectedCommand(bar.secondaryItem);

						dialog.itemList.addCommandListener(dialog);

						// runDialog returns the command that closed the dialog. The secondary
						// command dispatches nothing. The primary command fires the list's
						// selected item, and any other returned command fires itself. The chosen
						// command dispatches to itself first and then goes to the owner's
						// dispatchCommand.
						final Command selectedCommand = bar.owner.runDialog(dialog);
						if (selectedCommand != bar.secondaryItem) {
							Command command;
							if (selectedCommand == bar.primaryItem) {
								command = (Command) dialog.itemList.getSelectedItem();
							} else {
								command = selectedCommand;
							}

							if (command != null) {
								final CommandEvent menuEvent = new CommandEvent(command);

								command.dispatch(menuEvent);

								if (!menuEvent.isConsumed()) {
									bar.owner.dispatchCommand(command);
								}
							}
						}

						// The list listener is removed once the dialog returns. If the owner is
						// still the top screen, the dialog is shown; otherwise the owner is made
						// current, with a flag saying whether the top screen is a DialogScreen.
						dialog.itemList.removeCommandListener(dialog);

						final AppScreen topScreen = KeyMap.getInstance().getTopScreen();
						if (topScreen == bar.owner) {
							dialog.show();
						} else {
							AppScreen.setCurrentScreen(bar.owner,
									topScreen instanceof DialogScreen);
						}
					} else if (this.buttonItems[index] != null) {
						// A plain command dispatches to itself first; the owner sees it only if
						// that dispatch left the event unconsumed.
						final CommandEvent buttonEvent = new CommandEvent(this.buttonItems[index]);

						this.buttonItems[index].dispatch(buttonEvent);

						if (!buttonEvent.isConsumed()) {
							this.owner.dispatchCommand(this.buttonItems[index]);
						}
					}

					// The search stops at the matching button; a source that matches no button
					// does nothing.
					break;
				}
			}
		} else {
			// With a popup attached, the result goes to the nearest enclosing DialogScreen. A
			// soft-button click passes that button's command, and anything else passes the popup's
			// selected item. Nothing happens if no ancestor is a DialogScreen.
			final Popup list = this.popup;

			if (source instanceof ActionButton) {
				for (int index = 0; index < this.buttons.length; index++) {
					if (source == this.buttons[index]) {
						for (ContainerPanel panel = list.getParent(); panel != null; panel = panel
								.getParent()) {
							if (panel instanceof DialogScreen) {
								((DialogScreen) panel).setCommand(this.buttonItems[index]);

								return;
							}
						}
					}
				}
			}

			final Command command = (Command) list.getSelectedItem();
			for (ContainerPanel panel = list.getParent(); panel != null; panel = panel.getParent()) {
				if (panel instanceof DialogScreen) {
					((DialogScreen) panel).setCommand(command);

					break;
				}
			}
		}
	}

	/**
	 * New buttons start hidden, unfocusable and listening to this bar, so their clicks come back
	 * through onCommand.
	 */
	private ActionButton createButton() {
		final ActionButton button = new ActionButton();

		button.setCommandListener(this);

		button.setVisible(false);

		button.setFocusable(false);

		this.styleButton(button);

		return button;
	}

	private void styleButton(final ActionButton button) {
		// Each button gets its own copy of the bar's style source. The same copy also serves as
		// the pressed style, so pressing does not change how the button looks.
		final ParamBundle style = new ParamBundle(this.getStyleSource());

		button.setStyle(style);
		button.setPressedStyle(style);

		style.setBackground(null);

		style.setBorder(null);

		style.setAlignment(1);

		style.setPadding(2, 2, 2, 2);

		// This call overrides the padding set on the line above, placing insetX and insetY in the
		// first two positions.
		style.setPadding(this.insetX, this.insetY, 2, 2);

		style.setOpacity(0);
	}

	public final void applyStyle(final ParamBundle style) {
		// the bar's own margins are moved into the buttons' padding
		this.insetX = style.getMargin(0);

		this.insetY = style.getMargin(2);

		// The margins are zeroed after being read, so the spacing is not applied twice, once
		// around the bar and again inside each button.
		style.setMargin(0, 0);

		style.setMargin(2, 0);

		super.applyStyle(style);

		// Restyles buttons that already exist; during construction buttons is still null at this
		// point.
		if (this.buttons != null) {
			for (int index = 0; index < this.buttons.length; index++) {
				this.styleButton(this.buttons[index]);
			}
		}
	}

	@Override
	protected final Region getRegion() {
		// An empty bar reports zero height: when the first two buttons have neither text nor icon,
		// the region collapses. The third button is not checked.
		if (this.buttons.length > 1) {
			final Region region = super.getRegion();

			if ((((this.buttons[0].getText() == null) || this.buttons[0].getText()
					.equals(""))
					&& ((this.buttons[1].getText() == null) || this.buttons[1].getText()
							.equals(""))) && (this.buttons[0].getIcon() == null)
							&& (this.buttons[1].getIcon() == null)) {
				region.setHeight(0);
			}

			return region;
		}

		return super.getRegion();
	}

	/**
	 * Returns the live array in rank order.
	 */
	public final ActionButton[] getButtons() {
		return this.buttons;
	}

	public final String getStyleId() {
		return "SoftButton";
	}

	/**
	 * Duplicates are ignored. On three-key devices the owner's menu command is appended at the
	 * end, which puts it on buttons[0]. Every other command is inserted at the front with the
	 * lowest rank: adding A and then B gives [B, A], so A sits on buttons[0] and B on buttons[1].
	 */
	public final void addItem(final Command command) {
		if (this.items.contains(command)) {
			return;
		}

		if ((this.buttons.length > 2) && (command == this.owner.getMenuCommand())) {
			this.items.addElement(command);
		} else {
			this.items.insertElementAt(command, 0);
		}

		this.refreshButtons();
	}

	/**
	 * Index 0 is the lowest-ranked command.
	 */
	public final Command getItem(final int index) {
		return (Command) this.items.elementAt(index);
	}

	public final int getItemCount() {
		return this.items.size();
	}

	/**
	 * Duplicates are ignored. The index follows Vector.insertElementAt, which throws
	 * ArrayIndexOutOfBoundsException outside 0..size.
	 */
	public final void insertItem(final Command command, final int index) {
		if (this.items.contains(command)) {
			return;
		}

		this.items.insertElementAt(command, index);

		this.refreshButtons();
	}

	public final void clearItems() {
		this.items.removeAllElements();

		this.refreshButtons();
	}

	public final void removeItem(final Command command) {
		this.items.removeElement(command);

		this.refreshButtons();
	}

	/**
	 * Soft keys act only while the bar has commands. Left soft presses the primary button, either
	 * right-soft code presses the secondary, and FIRE presses the tertiary, which is the primary
	 * button on two-key devices.
	 */
	public final void keyPressed(final int keyCode) {
		if (this.items.size() > 0) {
			if (keyCode == AppScreen.KEY_LEFT_SOFT) {
				if (this.primaryButton != null) {
					this.primaryButton.press();
					return;
				}
			} else if ((keyCode == AppScreen.KEY_RIGHT_SOFT)
					|| (keyCode == AppScreen.KEY_RIGHT_SOFT_ALT)) {
				if (this.secondaryButton != null) {
					this.secondaryButton.press();
					return;
				}
			} else if (KeyMap.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
				this.tertiaryButton.press();
			}
		}
	}

	/**
	 * Mirrors keyPressed, but every handled key returns. Unhandled keys, and all keys while the
	 * bar is empty, fall through: back maps to the owner's back command, and scroll up or down
	 * maps to its navigation command.
	 */
	@Override
	public final void keyReleased(final int keyCode) {
		if (this.items.size() > 0) {
			if (keyCode == AppScreen.KEY_LEFT_SOFT) {
				if (this.primaryButton != null) {
					this.primaryButton.release();
				}

				return;
			} else if ((keyCode == AppScreen.KEY_RIGHT_SOFT)
					|| (keyCode == AppScreen.KEY_RIGHT_SOFT_ALT)) {
				if (this.secondaryButton != null) {
					this.secondaryButton.release();
				}

				return;
			} else if (KeyMap.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
				this.tertiaryButton.release();

				return;
			}
		}

		Command command = null;
		if (keyCode == AppScreen.KEY_BACK) {
			command = this.owner.getBackCommand();
		} else if ((keyCode == AppScreen.KEY_SCROLL_UP)
				|| (keyCode == AppScreen.KEY_SCROLL_DOWN)) {
			command = this.owner.getNavigationCommand();
		}

		if (command != null) {
			// The event carries the key code. The owner's dispatch happens only if the command's
			// own dispatch leaves the event unconsumed.
			final CommandEvent event = new CommandEvent(command, keyCode);

			command.dispatch(event);

			if (!event.isConsumed()) {
				this.owner.dispatchCommand(command);
			}
		}
	}
}
