/*
 * Writes connection messages to the error log.
 */
package app.connect

import app.remote.packet.RelayLog
import com.blankj.utilcode.util.LogUtils

/** Logs a message of the connection under the given tag. */
internal fun log(tag: RelayLog.LogTag, message: String) {
    // The line is the tag's message text, then one space, then the message.
    LogUtils.e(tag.message + ' ' + message)
}
