/*
 * Pairs a fresh DownloadParams with an optional listener and hands both to DownloadFactory's
 * queue.
 */
package app.download;

/** A download about to be queued: its params and listener. */
public class ResourceRequest<T extends ResourceRequest> {
    /**
     * Created with the request and never replaced; callers fill it through getParams before
     * enqueue.
     */
    private final DownloadParams params = new DownloadParams();
    private BaseDownloadListener listener;

    public static ResourceRequest<?> of(String resource) {
        return new ResourceRequest<>();
    }

    public DownloadParams getParams() { return params; }

    public BaseDownloadListener getListener() { return listener; }

    public ResourceRequest<T> setListener(BaseDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the download in the background. */
    public void enqueue() {
        // Returns at once; the work runs on DownloadFactory's worker thread.
        DownloadFactory.INSTANCE.enqueue(this);
    }
}
