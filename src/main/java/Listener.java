/**
 * Listens to an EventDispatcher (events) and to an ObservableSource (changes).
 */
public interface Listener {

	public abstract void onEvent(Object event);

	public abstract void onChanged(ObservableSource source);
}
