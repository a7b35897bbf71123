/**
 * Runs on its own thread from openPath: reports the current directory plus the chosen name to the
 * explorer's callback if one is set, then pops the screen.
 */
final class PathNotifier implements Runnable {

    private FileExplorer explorer;
    private final String path;

    PathNotifier(FileExplorer explorer, String path) {
        this.explorer = explorer;
        this.path = path;
    }

    public final void run() {
        if (FileExplorer.getCallback(explorer) != null) {
            FileExplorer.getCallback(explorer).onResult(
                    FileExplorer.getCurrentPath(explorer) + path);
        }
        AppController.getInstance().popScreen();
    }
}
