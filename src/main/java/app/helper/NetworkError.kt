/*
 * Turns a caught Throwable into an optional NetworkError that holds the localized connection-error
 * text; null means no network fault.
 */
package app.helper

import cn.i4.remote.R
import com.blankj.utilcode.util.StringUtils
import java.io.IOException

/** A failed backend request as the screens show it. */
class NetworkError(val message: String?) {
    /**
     * The constructor message under a second name.
     */
    val errorMessage: String? get() = message
}

/**
 * Maps a failure of a backend call to what the screens toast: a lost or failed connection (an I/O
 * or HTTP failure) gives the network-error text; any other failure is no network error (null).
 */
fun Throwable.toNetworkError(): NetworkError? = when (this) {
    is IOException, is retrofit2.HttpException ->
        NetworkError(StringUtils.getString(R.string.public_network_connection_error))
    else -> null
}

/**
 * JvmName is needed because the extension compiles to the same JVM signature,
 * toNetworkError(Throwable).
 */
@JvmName("networkErrorOf")
fun toNetworkError(e: Throwable): NetworkError? = e.toNetworkError()
