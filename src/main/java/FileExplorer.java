/*
 * Browses the device file system as a screen listing directories and image files, starting at the
 * file system roots and tracking the shown directory in currentPath. Each listing clears fileList
 * and the model's listeners, then adds one FileEntry per shown item to both. The Open command
 * sends a focused directory to openPath, which hands the work to background threads, and sends an
 * image to the picture viewer. openPath passes a non-directory name to PathNotifier, which reports
 * its full path to the callback. select and deselect keep full paths in a shared Vector that
 * package helpers read through the static accessors.
 */
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileExplorer extends MainScreen implements CommandListener {

    private Label pathField;
    private ContainerPanel fileList;
    private String currentPath = "/";
    /**
     * Full paths (currentPath plus name) of selected entries; duplicates are kept.
     */
    private Vector selected = new Vector();

    private Command okCommand = new Command("Ok");
    private Command openCommand = new Command("Open");
    private Command cancelCommand = new Command("Cancel");

    /**
     * Receives a chosen full path through PathNotifier; while null, nothing is reported.
     */
    private Callback callback;

    /**
     * Holds the FileEntry listeners for the current listing; it is cleared together with fileList
     * so the two stay in step.
     */
    private ObservableSource model;

    public FileExplorer() {
        this("File Explorer");
    }

    private FileExplorer(String name) {
        super(name);
        setLayout(new ColumnLayout(2));
        pathField = new Label("");
        add(pathField);

        fileList = new ContainerPanel(new ColumnLayout(2));
        fileList.setScrollable(true);
        add(fileList);

        model = new ItemSinkImpl(this);

        // Commands are added in the order cancel, open, ok, and this screen handles all three in
        // onCommand.
        addCommand(cancelCommand);
        addCommand(openCommand);
        addCommand(okCommand);

        addCommandListener(this);
    }

    /**
     * Stores the name relative to the current directory, so it must run before currentPath
     * changes; selecting the same name twice adds it twice.
     */
    public final void select(String path) {
        selected.addElement(currentPath + path);
    }

    public final void deselect(String path) {
        // removeElement drops only the first equal entry, so one deselect undoes one select.
        selected.removeElement(currentPath + path);
    }

    public final void openPath(String path) {
        // path must be non-empty, since its last character is read; ".." and names ending in '/'
        // go to ClearAndReloadTask, anything else to PathNotifier, each on a new thread.
        if (!path.equals("..") && path.charAt(path.length() - 1) != '/') {
            new Thread(new PathNotifier(this, path)).start();
        } else {
            new Thread(new ClearAndReloadTask(this, path)).start();
        }
    }

    // Lists directories and image files only.
    public final void showRoots() {
        fileList.removeAll();
        model.clearListeners();
        for (Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements();) {
            String path = ((String) e.nextElement());
            // Names ending in '/' are directories; other names pass only with an image extension.
            if (path.charAt(path.length() - 1) == '/') {
                FileEntry entry = new FileEntry(path);
                fileList.add(entry);
                model.addListener(entry);
            } else {
                int i0 = path.lastIndexOf('.');
                // i0 > 0 skips names with no dot or a leading dot; for "a.tar.GIF" the extension
                // read is "gif".
                if (i0 > 0) {
                    String ext = path.substring(i0 + 1).toLowerCase();
                    if (ext.equals("jpg") || ext.equals("png") || ext.equals("jpeg")
                            || ext.equals("bmp") || ext.equals("gif")) {
                        FileEntry entry = new FileEntry(path, 1);
                        fileList.add(entry);
                        model.addListener(entry);
                    }
                }
            }
        }
        fileList.relayout();
    }

    public final void showFile(String path) {
        System.out.println("showFile");
        FileConnection file = null;
        String previousPath = currentPath;
        try {
            if (path.equals("..")) {
                // Searching from length-2 skips the trailing '/': "/e:/photos/" finds index 3 and
                // becomes "/e:/", and "/e:/" finds index 0 and becomes "/".
                int l = currentPath.lastIndexOf('/', currentPath.length() - 2);
                if (l >= 0) {
                    currentPath = currentPath.substring(0, l + 1);
                }
            } else {
                // Directory names from list() end with '/', so appending one keeps currentPath
                // slash-terminated.
                currentPath = currentPath + path;
            }
            // The top level has no file URL, so its entries come from FileSystemRegistry instead.
            if (currentPath.equals("/")) {
                showRoots();
                return;
            }
            file = (FileConnection) Connector.open("file://localhost" + currentPath);
            // Only a directory path is listed; otherwise the connection is just opened and closed.
            if (currentPath.charAt(currentPath.length() - 1) == '/') {
                fileList.removeAll();
                model.clearListeners();

                // The ".." entry comes first so the user can climb back up.
                FileEntry entry = new FileEntry("..");
                model.addListener(entry);
                fileList.add(entry);

                Enumeration e = file.list();
                while (e.hasMoreElements()) {
                    String f = (String) e.nextElement();
                    if (f.charAt(f.length() - 1) == '/') {
                        entry = new FileEntry(f);
                        model.addListener(entry);
                        fileList.add(entry);
                    } else {
                        int i0 = f.lastIndexOf('.');
                        if (i0 > 0) {
                            String ext = f.substring(i0 + 1).toLowerCase();
                            if (ext.equals("jpg") || ext.equals("png") || ext.equals("jpeg")
                                    || ext.equals("bmp") || ext.equals("gif")) {
                                FileEntry btn = new FileEntry(f, 1);
                                model.addListener(btn);
                                fileList.add(btn);
                            }
                        }
                    }
                }
                fileList.relayout();
            }
        } catch (IOException ioe) {
            // Restoring the previous path keeps currentPath matching the listing still shown; the
            // message then names the path that failed.
            currentPath = previousPath;
            AppController.getInstance().showError(ioe.toString() + " : "
                    + ioe.getMessage() + " " + currentPath + path);
        } finally {
            if (file != null) {
                try {
                    // The connection is closed whenever it was opened, even after a listing error;
                    // close errors are only printed.
                    file.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public final void onCommand(CommandEvent command) {
        Command c = command.getCommand();
        if (c.equals(cancelCommand)) {
            AppController.getInstance().popScreen();
        } else if (c.equals(okCommand)) {
            // Ok starts RootsTask on its own thread.
            new Thread(new RootsTask(this)).start();
        } else if (c.equals(openCommand)) {
            ExplorerItem comp = getFocused();
            if (comp instanceof FileEntry) {
                FileEntry entry = (FileEntry) comp;
                // Entries of type 0 are opened as paths; any other type, such as the type 1 given
                // to images, goes to the picture viewer with its full path.
                if (entry.type == 0) {
                    openPath(entry.name);
                } else {
                    AppController.getInstance().showPicture(currentPath + entry.name);
                }
            }
        }
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final void setBusy(boolean b) {
        // Every call, busy or not, also relays out the screen and starts a ReloadTask thread.
        super.setBusy(b);
        relayout();
        new Thread(new ReloadTask(this)).start();
    }

    /**
     * Package-level accessors let the task classes read private state; getSelected returns the
     * field itself, so callers see later changes.
     */
    static Callback getCallback(FileExplorer explorer) {
        return explorer.callback;
    }

    static String getCurrentPath(FileExplorer explorer) {
        return explorer.currentPath;
    }

    static Vector getSelected(FileExplorer explorer) {
        return explorer.selected;
    }
}
