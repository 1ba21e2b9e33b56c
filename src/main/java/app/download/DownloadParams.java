/*
 * A mutable settings bean for one download whose setters mostly return this for chaining;
 * DownloadFactory reads url, headers, retry, blockMaxTime and file while running the job, on its
 * worker thread.
 */
package app.download;

import java.io.File;
import java.util.Map;

/** What one download is: its url, headers, target file and how it is run. */
public class DownloadParams {
    private String url;
    /**
     * Null means no extra headers are sent.
     */
    private Map<String, String> headers;
    private boolean quickProgress;
    private boolean enableIndicator;
    private boolean autoOpen;
    /**
     * Extra tries after the first, so 3 allows four attempts.
     */
    private int retry = 3;
    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes, used as the per-attempt read timeout.
     */
    private long blockMaxTime = 10L * 60 * 1000;
    /**
     * Null lets the file name be guessed from the response.
     */
    private File file;
    private String authority;

    public String getUrl() { return url; }
    public DownloadParams setUrl(String url) { this.url = url; return this; }
    public Map<String, String> getHeaders() { return headers; }
    /**
     * Returns void, unlike the other setters, so it cannot sit in a chain.
     */
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public boolean isQuickProgress() { return quickProgress; }
    public DownloadParams setQuickProgress(boolean quickProgress) { this.quickProgress = quickProgress; return this; }
    public boolean isEnableIndicator() { return enableIndicator; }
    public DownloadParams setEnableIndicator(boolean enableIndicator) { this.enableIndicator = enableIndicator; return this; }
    public boolean isAutoOpen() { return autoOpen; }
    public DownloadParams setAutoOpen(boolean autoOpen) { this.autoOpen = autoOpen; return this; }
    public int getRetry() { return retry; }
    public DownloadParams setRetry(int retry) { this.retry = retry; return this; }
    public long getBlockMaxTime() { return blockMaxTime; }
    public DownloadParams setBlockMaxTime(long blockMaxTime) { this.blockMaxTime = blockMaxTime; return this; }
    public File getFile() { return file; }
    public DownloadParams setFile(File file) { this.file = file; return this; }
    public String getAuthority() { return authority; }
    public DownloadParams setAuthority(String authority) { this.authority = authority; return this; }
}
