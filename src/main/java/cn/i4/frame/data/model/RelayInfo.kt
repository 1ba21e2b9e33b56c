/*
 * Holds one relay's id, its address as url, ip and a string port, and its token.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

@Keep
data class RelayInfo(
    var id: Int,
    var url: String,
    var port: String,
    var ip: String,
    val relayToken: String
)
