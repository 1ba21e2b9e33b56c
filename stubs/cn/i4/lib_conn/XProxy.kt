// Stand-in for cn.i4.lib_conn.XProxy, the native relay client of the app (not served): the Java side
// of the called natives. login remembers the relay address it is given (sip/sport); startServer
// listens on lip:lport and forwards every connection there to that address (the remote-PC stand-in).
// Only the members the app calls.
package cn.i4.lib_conn

import java.io.InputStream
import java.io.OutputStream
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import kotlin.concurrent.thread
import org.json.JSONObject

object XProxy {
    private var relayHost: String = ""
    private var relayPort: Int = 0
    private var token: String = ""
    private var server: ServerSocket? = null

    @JvmStatic
    fun lib_init(config: String): Int = 0

    /** Logs in to the relay: answers {"err_code":0,"token":...} or an error with err_str. */
    @JvmStatic
    fun login(json: String): String {
        val request = JSONObject(json)
        relayHost = request.optString("sip")
        relayPort = request.optString("sport").toIntOrNull() ?: 0
        if (relayHost.isEmpty() || relayPort <= 0) {
            return JSONObject().put("err_code", 1).put("err_str", "invalid relay address").toString()
        }
        token = UUID.randomUUID().toString()
        return JSONObject().put("err_code", 0).put("token", token).toString()
    }

    /** Starts the local forwarding port: 0 started, -2 port in use, -1 other failure. */
    @JvmStatic
    @Synchronized
    fun startServer(json: String): Int {
        val request = JSONObject(json)
        if (request.optString("token") != token || token.isEmpty()) return -1
        val port = request.optString("lport").toIntOrNull() ?: return -1
        server?.close()
        val listener = try {
            ServerSocket().apply {
                reuseAddress = true
                bind(InetSocketAddress(InetAddress.getByName(request.optString("lip", "127.0.0.1")), port))
            }
        } catch (e: BindException) {
            return -2
        } catch (e: Exception) {
            return -1
        }
        server = listener
        val host = relayHost
        val remotePort = relayPort
        thread(isDaemon = true, name = "XProxy-accept") {
            while (!listener.isClosed) {
                val local = try { listener.accept() } catch (e: Exception) { break }
                try {
                    val remote = Socket(host, remotePort)
                    pipe(local.getInputStream(), remote.getOutputStream(), local, remote)
                    pipe(remote.getInputStream(), local.getOutputStream(), local, remote)
                } catch (e: Exception) {
                    local.close()
                }
            }
        }
        return 0
    }

    @JvmStatic
    @Synchronized
    fun stop_service(json: String): Int {
        server?.close()
        server = null
        return 0
    }

    private fun pipe(from: InputStream, to: OutputStream, vararg sockets: Socket) {
        thread(isDaemon = true, name = "XProxy-pipe") {
            try {
                from.copyTo(to, 8192)
            } catch (e: Exception) {
            } finally {
                sockets.forEach { runCatching { it.close() } }
            }
        }
    }
}
