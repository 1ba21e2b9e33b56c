/*
 * Fetches the current user's shortcut keys for this platform from the relay API and emits the list
 * as received, without padding.
 */
package app.connect.relay

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.FlowCollector
import extensions.CoroutineUtils

internal suspend fun FlowCollector<ArrayList<CustomShortcutKeysTable>>.CurrentShortcutKeysCoroutine(
    flows: ControllerFlows,
) {
    val keysViews =
        flows.relayApi.queryKeys(flows.userInfo.userId, CoroutineUtils.os)
    this.emit(keysViews)
}
