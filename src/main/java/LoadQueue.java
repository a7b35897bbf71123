import java.util.Vector;

/**
 * Single-thread queue that loads resources
 * in background.
 *
 */
public final class LoadQueue implements Runnable {
    private static LoadQueue instance = null;

    private Vector pendingTasks = new Vector();
    private Vector queuedUrls = new Vector();
    public boolean running = false;
    private Thread worker = null;

    private LoadQueue() {
    }

    /**
     * Gets the singleton.
     * @return instance
     */
    public static LoadQueue getInstance() {
        if (instance == null) {
            instance = new LoadQueue();
        }
        return instance;
    }

    /**
     * Loads resource in background and notifies the listener
     * after done.
     * @param url
     * Http address
     * @param callback
     * Callback when downloading is done
     */
    public final void loadInBackground(String url, ImageCallback callback) {
        HttpFetcher fetcher = new HttpFetcher(this, url, callback);
        final Thread backgroundThread = new Thread(fetcher);
        backgroundThread.setPriority(Thread.MIN_PRIORITY);
        backgroundThread.start();
    }

    /**
     * Enqueue a task. Returns immediately if already queued.
     * @param url
     * Http address
     * @param listener
     * Callback when downloading is done
     * @param lowPriority
     */
    public final synchronized void enqueue(String url, ImageCallback listener, boolean lowPriority) {
        if (queuedUrls.contains(url)) {
            return;
        }
        queuedUrls.addElement(url);
        QueueItem item = new QueueItem(url, listener, lowPriority);
        pendingTasks.addElement(item);

        running = true;
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(this);
            worker.setPriority(Thread.MIN_PRIORITY);
            worker.start();
        }
    }

    /**
     * Cancels all pending tasks.
     */
    public final void cancelAll() {
        running = false;
        pendingTasks.removeAllElements();
        queuedUrls.removeAllElements();
    }

    /**
     * Main worker run method
     */
    public final void run() {
        try {
            while (true) {
                // Ending is checked with enqueue locked out: an item queued later starts a new worker
                synchronized (this) {
                    if (pendingTasks.size() == 0 || !running) {
                        pendingTasks.removeAllElements();
                        queuedUrls.removeAllElements();
                        worker = null;
                        return;
                    }
                }
                final Thread thread = (Thread) pendingTasks.elementAt(0);
                thread.start();

                // Wait for task to finish before moving to next one
                while (thread.isAlive() && running) {
                }

                pendingTasks.removeElement(thread);
                Thread.yield();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
