package cn.i4.frame.data.database.tab

import OooO0o.OooO00o_2
import Oooo00o.o00O0O00_2
import androidx.annotation.Keep

@Keep
data class CmdHistoryTable(
    var id: Long = 0,
    var timestamp: Long = System.currentTimeMillis(),
    var name: String = "",
    var cmd: String = "",
    var deviceCode: String = "",
    @Transient
    var check: o00O0O00_2<Boolean> = OooO00o_2.o00000o0(false)
)
