/*
 * Base for sources that keep a listener list and call each new listener's onChanged with this
 * source as soon as it is added; subclasses implement onChanged(index, object).
 */
import java.util.Vector;

public abstract class ObservableSource {
	private Vector listeners = new Vector();
	
	public final void addListener(Listener listener) {
		this.listeners.addElement(listener);
		listener.onChanged(this);
	}
	
	public abstract void onChanged(int index, Object object);
	
	public final void clearListeners() {
		this.listeners.removeAllElements();
	}
}
