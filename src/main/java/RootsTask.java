/**
 * The explorer's Ok: hands the selected paths to its callback and goes back.
 */
final class RootsTask implements Runnable {

	private final FileExplorer explorer;

	RootsTask(FileExplorer explorer) {
		this.explorer = explorer;
	}

	public final void run() {
		if (FileExplorer.getCallback(explorer) != null) {
			FileExplorer.getCallback(explorer).onResult(FileExplorer.getSelected(explorer));
		}
		AppController.getInstance().popScreen();
	}
}
