/*
 * An open base class for download callbacks; DownloadFactory posts each of them on the main
 * thread.
 */
package app.download

import android.net.Uri

/** Callbacks of one download; the defaults do nothing and keep the default result handling. */
open class BaseDownloadListener {
    open fun onStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
        params: DownloadParams?,
    ) {
    }

    /**
     * loaded and length count bytes, length being -1 when the server sends no size; usedTime is
     * milliseconds since the queued job began, across retries.
     */
    open fun onProgress(url: String?, loaded: Long, length: Long, usedTime: Long) {}

    /** Returns true when the result was handled here. */
    open fun onResult(e: Throwable?, path: Uri?, url: String?, params: DownloadParams?): Boolean = false
}
