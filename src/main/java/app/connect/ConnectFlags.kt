package app.connect

import cn.i4.frame.data.model.RemoteClientVerify

/** Process-wide state of the remote connection, read and written by the connect code. */
object ConnectFlags {
    /** Set when the user closes the connection, so the drop is not shown as an error. */
    @JvmField var activeDisconnection = false

    /** Code of the device the transfer tasks belong to. */
    @JvmField var defaultDeviceCode: String? = null

    /** Result of the last client-version check. */
    @JvmField var remoteClientVerify = RemoteClientVerify()

    /** Set while the connection is being closed on purpose. */
    @JvmField var isClosing = false
}
