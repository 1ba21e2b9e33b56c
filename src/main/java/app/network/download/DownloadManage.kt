/*
 * Streams a file from a URL into the app's downloads folder on a background scope and posts
 * whole-percent progress and one final outcome to the main thread. Every downloadApk call runs as
 * a child of one supervisor scope, so a failing download leaves the others running, and cancel
 * stops them all while the manager stays usable.
 */
package app.network.download

import android.os.Environment
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads the update package in the background: progress (0..100) and the result (success and
 * the saved file's path, or failure and the error) are reported on the main thread. cancel stops
 * every running download.
 */
class DownloadManage {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun downloadApk(url: String, onProgress: (Int) -> Unit, onResult: (Boolean, String) -> Unit): Job =
        scope.launch {
            val result = try {
                val dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: Utils.getApp().cacheDir
                // Last path segment without its query: a URL ending in /app.apk?v=2 saves app.apk,
                // and a trailing slash gives update.apk.
                val file = File(dir, url.substringAfterLast('/').substringBefore('?').ifEmpty { "update.apk" })
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                    val body = response.body ?: throw java.io.IOException("empty body")
                    val total = body.contentLength()
                    var loaded = 0L
                    var lastPercent = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            while (isActive) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                loaded += n
                                // An unknown length (contentLength -1) keeps progress at 0; with
                                // 2,000,000 total and 20,000 loaded it is 1.
                                val percent = if (total > 0) (loaded * 100 / total).toInt() else 0
                                // Posts only on a whole-percent change, not on every 8 KB chunk.
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    withContext(Dispatchers.Main) { onProgress(percent) }
                                }
                            }
                        }
                    }
                }
                true to file.absolutePath
            } catch (e: Exception) {
                false to (e.message ?: e.toString())
            }
            // Once cancelled, isActive is false, so neither a stopped loop's success nor the error
            // from an interrupted main-thread hop is reported.
            if (isActive) withContext(Dispatchers.Main) { onResult(result.first, result.second) }
        }

    fun cancel() {
        scope.coroutineContext[Job]?.cancelChildren()
    }
}
