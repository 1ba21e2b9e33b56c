/*
 * A command-history record holding a name and a cmd tied to a deviceCode, timestamped at
 * construction, with a Compose-observable check flag.
 */
package cn.i4.frame.data.database.tab

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.annotation.Keep

@Keep
data class CmdHistoryTable(
    var id: Long = 0,
    var timestamp: Long = System.currentTimeMillis(),
    var name: String = "",
    var cmd: String = "",
    var deviceCode: String = "",
    @Transient
    var check: MutableState<Boolean> = mutableStateOf(false)
)
