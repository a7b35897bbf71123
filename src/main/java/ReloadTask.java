/**
 * Lists the explorer's current folder, or the roots at the top.
 */
final class ReloadTask implements Runnable {

	private final FileExplorer explorer;

	ReloadTask(FileExplorer explorer) {
		this.explorer = explorer;
	}

	public final void run() {
		if (FileExplorer.getCurrentPath(explorer).equals("/")) {
			explorer.showRoots();
		} else {
			explorer.showFile("");
		}
	}
}
