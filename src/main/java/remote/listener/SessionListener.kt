/*
 * Session lifecycle callbacks: start, ready, retry, stop, close, errors, warnings, status, pairing
 * and messages.
 */
package remote.listener

interface SessionListener {
    fun onStart()
    fun onReady()
    fun onRetry()
    fun onStop()
    fun onClose()
    fun onError(message: String?)
    fun onWarning(message: String?)

    fun onStatusChanged(status: String?, fromLocal: Boolean)
    fun onPair(deviceName: String?, peerUrl: String?)
    fun onMessage(msg: String?)
}
