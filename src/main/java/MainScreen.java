/**
 * The application's screen: its items go in centerPanel; setBusy makes it the current screen
 * through AppController, which shows it; results of background tasks arrive in onEvent.
 */
public class MainScreen extends AppScreen implements Observer {

	protected ContainerPanel centerPanel;

	public MainScreen(String title) {
		super(title);
		centerPanel = new ContainerPanel();
		add(centerPanel);
	}

	/**
	 * Makes this the current screen; busy true keeps the screen before it for Back.
	 */
	public void setBusy(boolean busy) {
		AppController.getInstance().setCurrentScreen(this, busy);
	}

	/**
	 * Takes a background task's result; a screen that runs none ignores it.
	 */
	public void onEvent(Object event) {
	}
}
