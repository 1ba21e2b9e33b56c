/*
 * Streams an OkHttp response body into a file, reporting percent progress and letting the caller
 * stop the copy between reads. A transport failure or a cancellation deletes the file. Success
 * reports the file path only when the written file's size equals the length given to the
 * constructor; any other size fires the error callback and deletes the file.
 */
package app.http2

import app.functions2.NullaryFunction
import app.functions2.UnaryFunction
import com.blankj.utilcode.util.LogUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadCallback(val file: File, val length: Long, val onSuccess: UnaryFunction<in String, Unit>, val onError: UnaryFunction<in String, Unit>, val  isCancelled: NullaryFunction<Boolean>, val onProgress: UnaryFunction<in Int, Unit>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        onError.invoke(e.message.toString())
        file.delete()
    }

    override fun onResponse(call: Call, response: Response) {
        response.body?.let {body->
            val inputStream = body.byteStream()
            var isCancel = false
            var fileOutputStream: FileOutputStream? = null
            var outputStream: BufferedOutputStream? = null
            try {
                fileOutputStream = FileOutputStream(file)
                outputStream = BufferedOutputStream(fileOutputStream)
                var total: Long = 0
                val data = ByteArray(2048)
                var len = 0
                // Cancellation is polled before every read. A cancelled poll yields -1, which ends
                // the loop just as end of stream does, and leaves isCancel true for the check
                // after the copy.
                while (run {
                        isCancel = isCancelled.invoke()
                        if (isCancel) -1 else inputStream.read(data)
                    }.also { len = it } != -1) {
                    outputStream.write(data, 0, len)
                    total += len
                    // The percentage uses the body's reported content length, not the constructor
                    // length; for example, 1024 of 4096 bytes gives 25.
                    onProgress.invoke((total * 100 / body.contentLength()).toInt())
                }
            } catch (e: Exception) {
                LogUtils.e("file copy output stream = $e")
            } finally {
                body.close()
                outputStream?.close()
                fileOutputStream?.close()
            }

            if (isCancel) {
                file.delete()
            } else {
                // A copy exception is only logged, so a truncated file still reaches this point
                // and is caught by the size comparison.
                if (file.length() == length) {
                    onSuccess.invoke(file.path)
                } else {
                    onError.invoke("下载失败")
                    file.delete()
                }
            }
        }
    }

}
