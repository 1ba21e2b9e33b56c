package app.webview

import android.widget.Toast
import cn.i4.remote.R
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.net.SocketException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Socket客户端
 *
 */
class SocketClient(var name: String?, var port: Int?,var payload:ByteArray?) {

    /**
     * Null until a connection is opened; close() resets it, the streams and the connected flag
     * together.
     */
    var socket: Socket? = null

    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null

    /**
     * Separate single-thread executors keep reads and writes each in submission order without
     * blocking one another.
     */
    val readExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val writeExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    var onData: ((data: ByteArray) -> Int)? = null

    @Volatile
    var connected = false
    var onError: ((Exception) -> Unit) = UnitErrorHandler

    /**
     * Opens the connection on the read thread, runs onConnected, then reads: each call of onData
     * gets exactly the number of bytes it asked for last time (1 at first). An error or the end of
     * the stream goes to onError.
     */
    fun connect(onConnected: () -> Unit) {
        readExecutor.execute {
            var opened = false
            try {
                val s = Socket(name, port ?: 0)
                opened = true
                socket = s
                inputStream = s.getInputStream()
                outputStream = s.getOutputStream()
                connected = true
                payload?.let { write(it) }
                onConnected()
                var count = 1
                while (connected) {
                    val input = inputStream ?: break
                    val buffer = ByteArray(count)
                    var read = 0
                    while (read < count) {
                        val n = input.read(buffer, read, count - read)
                        if (n < 0) throw SocketException("connection closed")
                        read += n
                    }
                    count = onData?.invoke(buffer)?.takeIf { it > 0 } ?: 1
                }
            } catch (e: Exception) {
                if (connected || !opened) onError(e)
                connected = false
            }
        }
    }

    //关闭连接
    fun close() {
        // Closing the socket first also closes its streams; the later stream closes then only
        // release references.
        connected = false
        socket?.close()
        outputStream?.close()
        inputStream?.close()
        inputStream = null
        outputStream = null
        socket = null
    }

    fun write(data: ByteArray) {
        writeExecutor.execute {
            // Checked on the writer thread at run time, so a write queued before close() finds the
            // flag false and shows the failure toast instead.
            if (connected) {
                try {
                    outputStream?.write(data, 0, data.size)
                    outputStream?.flush()
                } catch (e: java.io.IOException) {
                    if (connected) onError(e)
                }
            } else {
                // A toast needs a looper thread: the writer thread has none, so it is shown from the main one.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), R.string.tcp_connect_fail, Toast.LENGTH_LONG).show()
                }
            }
        }
    }


    class SocketConfig {
        var value: String? = null
    }
}
