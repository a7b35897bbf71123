import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the host starts: it hands itself to AppController and starts it.
 */
public final class FlickrMidlet extends MIDlet {

	protected void startApp() {
		AppController app = AppController.getInstance();
		if (app.midlet == null) {
			app.midlet = this;
			app.initialize();
			app.startAuthentication();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
