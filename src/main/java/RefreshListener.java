/**
 * Implemented by whatever can be asked to reload itself through refresh.
 */
public interface RefreshListener {

	public abstract void refresh();
}
