/**
 * Receives the result of a background task; every screen is one.
 */
public interface Observer {

	public abstract void onEvent(Object event);
}
