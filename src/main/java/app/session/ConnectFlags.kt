/*
 * Keeps session flags, a token and a verify model in one shared singleton.
 */
package app.session

import cn.i4.frame.data.model.RemoteClientVerify

object ConnectFlags {
    var sessionActive: Boolean = false
    var sessionToken: String = ""

    var remoteClientVerify: RemoteClientVerify = RemoteClientVerify()
}
