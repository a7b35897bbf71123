final class ChoiceSubmitListener implements CommandListener {

	private final Game target;

	ChoiceSubmitListener(Game target) {
		this.target = target;
	}

	public void onCommand(CommandEvent e) {
		// get choice label
		String choice = ((ActionButton) e.getSource()).getText();

		// notify game of choice
		target.submit(choice);

		// repaint the display
		KeyMap.getInstance().getDisplay().repaint();
	}

}
