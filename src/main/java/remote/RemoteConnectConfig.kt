package remote

/** Process-wide flags of the remote connect in progress. */
object RemoteConnectConfig {
    /** Set when a connect starts; device info arriving while it is false is ignored. */
    @Volatile
    var isRemoteConnecting = false
}
