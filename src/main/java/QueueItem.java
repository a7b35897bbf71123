/**
 * Queued download: a thread that runs an HttpFetcher for one url.
 */
public final class QueueItem extends Thread {
    public QueueItem(String url, ImageCallback listener, boolean lowPriority) {
        super(new HttpFetcher(LoadQueue.getInstance(), url, listener));
        if (lowPriority) {
            setPriority(Thread.MIN_PRIORITY);
        }
    }
}
