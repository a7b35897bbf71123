/*
 * Keeps listeners in the order they were added and passes each notified object to every listener's
 * onEvent, in that order.
 */
import java.util.Vector;

public final class EventDispatcher {
	private Vector listeners;
	
	public EventDispatcher() {
		this.listeners = new Vector();
	}
	
	public final void addListener(Listener l) {
		this.listeners.addElement(l);
	}
	
	public final void notifyListeners(Object object) {
		for (int i = 0; i < listeners.size(); i++) {
			((Listener) listeners.elementAt(i)).onEvent(object);
		}
	}
}
