/**
 * The file explorer's model: a row's change of selection (1 selected, 0 not) selects or deselects
 * its file in the explorer.
 */
final class ItemSinkImpl extends ObservableSource {

	private final FileExplorer explorer;

	ItemSinkImpl(FileExplorer explorer) {
		this.explorer = explorer;
	}

	public final void onChanged(int state, Object entry) {
		if (state == 1) {
			explorer.select(((FileEntry) entry).name);
		} else {
			explorer.deselect(((FileEntry) entry).name);
		}
	}
}
