/*
 * Copies the host's display configuration into DisplayNameRegistry and logs it. A request that
 * lists no display names leaves the previous list and the selected name unchanged.
 */
package app.desktop

import app.functions2.NullaryFunction
import proto.Desktop
import app.remote.packet.RelayLog

class DisplaySettingHandler(private val client: Desktop.HostToClient) : NullaryFunction<Unit> {
    override fun invoke() {
        val displayConfig = client.configRequest
        if (displayConfig.displayNameCount > 0) {
            DisplayNameRegistry.displayNames = displayConfig.displayNameList
            DisplayNameRegistry.curDisplayName = displayConfig.curDisplayName
            val logStr = "[分辨率]当前分辨率:${DisplayNameRegistry.displayNames} ," +
                    "当前选择:${DisplayNameRegistry.curDisplayName}"
            RelayLog.logSocket(logStr)
        }
    }
}
