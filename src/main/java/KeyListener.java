/**
 * Receives each key event as a key code and an event type.
 */
public interface KeyListener {

	public abstract void onKey(int key, int type);
}
