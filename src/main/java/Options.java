/**
 * Options of a list: a cyclic list wraps from its last row to its first.
 */
public final class Options {

	private boolean cyclic = true;

	public final boolean isCyclic() {
		return cyclic;
	}

	public final void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}
}
