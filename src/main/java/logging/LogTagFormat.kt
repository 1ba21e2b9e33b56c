package logging

import app.remote.packet.RelayLog

/** The log line "<tag message><separator><message>", appended to [sb]. */
fun RelayLog.LogTag.appendTriple(sb: StringBuilder, separator: Char, message: String): String =
    sb.append(this.message).append(separator).append(message).toString()
