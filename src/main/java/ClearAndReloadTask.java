/**
 * Empties the file explorer's selection list, then shows the given path, so that view starts with
 * nothing selected.
 */
final class ClearAndReloadTask implements Runnable {

	private final String path;

	private FileExplorer owner;

	ClearAndReloadTask(FileExplorer owner, String path) {
		super();
		this.owner = owner;
		this.path = path;
	}

	public void run() {
		FileExplorer.getSelected(owner).removeAllElements();
		owner.showFile(path);
	}

}
