/*
 * Three strings, all empty by default; only inputCmd can be reassigned.
 */
package cn.i4.protobuf.proto.desktop

import androidx.annotation.Keep

@Keep
data class CmdResult(
    val result: String = "",
    val workDir: String = "",
    var inputCmd: String = ""
)
