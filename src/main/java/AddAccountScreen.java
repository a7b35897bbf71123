public final class AddAccountScreen extends MainScreen {

	public AddAccountScreen() {
		this("Add An Account");
	}

	private AddAccountScreen(String title) {
		super(title);

		// create and show instruction label
		Label instructions = new Label("Click the url below");
		instructions.setStyleId("Label");
		instructions.getStyle().setAlignment(0);
		centerPanel.add(instructions);

		// create a url link to the screen
		urlLink = new LinkItem(this,
							   "http://m.flickr.com/auth-APP_ID");
		urlLink.setStyleId("Label");
		urlLink.setEnabled(false);

		// disable instructions selection
		instructions.setSelectable(false);
		instructions.setFocusable(false);

		// enable url link selection
		urlLink.setSelectable(true);
		urlLink.setFocusable(true);
		centerPanel.add(urlLink);

		// create a main panel for the pin
		ContainerPanel pinPanel = new ContainerPanel(new LayoutSpec(1, 3));

		// create first text field
		pinPart1 = new Game();
		pinPart1.setColumns(2);
		pinPanel.add(pinPart1);

		// create second text field
		pinPart2 = new Game();
		pinPart2.setColumns(2);
		pinPanel.add(pinPart2);

		// created third text field
		pinPart3 = new Game();
		pinPart3.setColumns(2);
		pinPanel.add(pinPart3);

		// add pin items to panel
		centerPanel.add(new Label("Enter your pin"));
		centerPanel.add(pinPanel);

		// create and get token button
		ActionButton getToken = new ActionButton("Get Full Token");
		getToken.setAlignment(4);
		getToken.setCommandListener(new PinSubmitListener(this));

		// add button to the form
		centerPanel.add(getToken);

		// add back command and exit listener
		addCommand(new Command("Back", -2));
		addCommandListener(new ExitListener());
	}

	protected final void submitPin() {
		// read the pin
		String pin = pinPart1.getText() + "-" + pinPart2.getText() + "-"
				+ pinPart3.getText();

		// create callback
		Callback onComplete = new PinResultCallback(this);

		// show the main dialog
		AppController.getInstance().showDialog();

		// attempt to fetch full token
		FlickrApi.getInstance().fetchFullToken(pin, onComplete);
	}

	public void onEvent(Object e) {
	}

	// text field for pin part 1
	private Game pinPart1;

	// text field for pin part 2
	private Game pinPart2;

	// text field for pin part 3
	private Game pinPart3;

	// link to the screen the user must visit
	private LinkItem urlLink;

	/**
	 * Override setBusy to refresh the screen and the url link when shown
	 */
	public void setBusy(boolean busy) {
		super.setBusy(busy);

		relayout();

		// update urllink
		urlLink.update();
	}

}
