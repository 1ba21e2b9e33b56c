package network.wol

import com.blankj.utilcode.util.OooO0OO_2

suspend fun sendRemoteBootWol(macAddress: String) {
    // The all-ones address broadcasts on the local network, so no target host address is needed.
    val macWol = MacWolSender(macAddress).apply {
        // 发射WOL魔法包
        targetIp = "255.255.255.255"
    }

    try {
        macWol.sendMagicPacket()
    } catch (e: Exception) {
        OooO0OO_2.OooO0O0(
            "远程开机",
            "发送WOL错误,e:$e",
        )
    } finally {
        // The socket is closed whether or not the send succeeded.
        macWol.close()
    }

}
