package app.webview

import android.widget.Toast
import cn.i4.remote.R
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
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

    var connected = false
    var onError: ((Exception) -> Unit) = UnitErrorHandler

    //关闭连接
    fun close() {
        // Closing the socket first also closes its streams; the later stream closes then only
        // release references.
        socket?.close()
        connected = false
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
                outputStream?.write(data, 0, data.size)
                outputStream?.flush()
            } else {
                Toast.makeText(app.core.AppProvider.get(), R.string.tcp_connect_fail, Toast.LENGTH_LONG).show()
            }
        }
    }


    class SocketConfig {
        var value: String? = null
    }
}
