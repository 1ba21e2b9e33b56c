package network.wol

import com.blankj.utilcode.util.LogUtils

/** Setting (system property) naming the host the Wake-on-LAN packet goes to. */
const val WOL_TARGET_HOST_PROPERTY = "wol.target.host"

suspend fun sendRemoteBootWol(macAddress: String) {
    // The all-ones address broadcasts on the local network; the "wol.target.host" setting
    // (system property) points the packet elsewhere, e.g. at loopback in a run or test.
    val macWol = MacWolSender(macAddress).apply {
        // 发射WOL魔法包
        targetIp = System.getProperty(WOL_TARGET_HOST_PROPERTY) ?: "255.255.255.255"
    }

    try {
        macWol.sendMagicPacket()
    } catch (e: Exception) {
        LogUtils.i(
            "远程开机",
            "发送WOL错误,e:$e",
        )
    } finally {
        // The socket is closed whether or not the send succeeded.
        macWol.close()
    }

}
