/**
 * Narrows the rows a Popup shows.
 */
public interface Filter {

	public abstract boolean accept(Object item);
}
