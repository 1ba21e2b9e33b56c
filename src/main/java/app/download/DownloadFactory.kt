/*
 * Streams each request's body to a file with OkHttp on one background thread, retrying failed
 * attempts, and posts the listener's onStart, onProgress and final onResult on the main thread.
 * create must run first to store a context; without it files go to the JVM temp folder.
 */
package app.download

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.URLUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Runs queued downloads, one at a time, into the app's download folder. */
object DownloadFactory {
    const val DEFAULT_RESOURCE = "default"

    private var appContext: Context? = null
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    /**
     * Keeps the application context, not the caller's, and returns this object for chaining.
     */
    fun create(context: Context): DownloadFactory {
        appContext = context.applicationContext
        return this
    }

    fun enqueue(request: ResourceRequest<*>) {
        val params = request.params
        val listener = request.listener
        executor.execute {
            val url = params.url
            var error: Throwable? = null
            var target: File? = null
            val start = SystemClock.elapsedRealtime()
            // retry counts extra tries: the default 3 gives attempts 0 to 3, four in all; a
            // negative value still gives one.
            for (attempt in 0..maxOf(0, params.retry)) {
                try {
                    // A fresh client per attempt, whose read timeout is blockMaxTime milliseconds.
                    val client = OkHttpClient.Builder().readTimeout(params.blockMaxTime, TimeUnit.MILLISECONDS).build()
                    val builder = Request.Builder().url(url)
                    params.headers?.forEach { (k, v) -> if (k.isNotEmpty()) builder.header(k, v) }
                    client.newCall(builder.build()).execute().use { response ->
                        if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                        val body = response.body ?: throw java.io.IOException("empty body")
                        val length = body.contentLength()
                        val disposition = response.header("Content-Disposition")
                        val mime = body.contentType()?.toString()
                        // Only attempt 0 posts onStart, so a retry that succeeds does not repeat
                        // it.
                        if (attempt == 0) main.post { listener?.onStart(url, null, disposition, mime, length, params) }
                        // params.file wins; else a name guessed from url, disposition and mime, in
                        // the external downloads folder or, lacking it, the temp folder.
                        val file = params.file ?: File(
                            appContext?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(System.getProperty("java.io.tmpdir")),
                            URLUtil.guessFileName(url, disposition, mime)
                        )
                        file.parentFile?.mkdirs()
                        var loaded = 0L
                        body.byteStream().use { input ->
                            file.outputStream().use { out ->
                                val buf = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buf)
                                    if (n < 0) break
                                    out.write(buf, 0, n)
                                    loaded += n
                                    // Copied to a val so each posted lambda reports this chunk's
                                    // total, not a later one.
                                    val done = loaded
                                    main.post { listener?.onProgress(url, done, length, SystemClock.elapsedRealtime() - start) }
                                }
                            }
                        }
                        target = file
                    }
                    error = null
                    break
                } catch (e: Throwable) {
                    error = e
                }
            }
            val e = error
            val path = target?.let { Uri.fromFile(it) }
            // e is null after a successful attempt, else the last attempt's error; path is the Uri
            // of the fully written file, otherwise null; the Boolean onResult returns is not read
            // here.
            main.post { listener?.onResult(e, path, url, params) }
        }
    }
}
