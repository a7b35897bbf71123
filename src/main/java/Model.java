/*
 * Read-only view of a Vector of rows, either the one given or a new empty one. The Vector is held
 * by reference, not copied.
 */
import java.util.Vector;

/**
 * The rows of a list.
 */
public class Model {

	private final Vector items;

	public Model() {
		this(new Vector());
	}

	public Model(Vector items) {
		this.items = items;
	}

	public final int getSize() {
		return items.size();
	}

	public final Object getElementAt(int index) {
		return items.elementAt(index);
	}
}
