/*
 * Loads the user's shortcut keys for this platform and emits them padded with blank entries, so
 * collectors get at least fifteen slots.
 */
package app.connect.relay

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.FlowCollector
import extensions.CoroutineUtils

internal suspend fun FlowCollector<ArrayList<CustomShortcutKeysTable>>.DefaultShortcutKeysCoroutine(
    flows: ControllerFlows,
) {
    val userId = flows.userInfo.userId
    // A null result is treated as empty, which makes all fifteen emitted slots blank.
    val keysViews =
        flows.relayApi.queryKeys(flows.userInfo.userId, CoroutineUtils.os) ?: arrayListOf()
    val newKeysViews = ArrayList<CustomShortcutKeysTable>()
    if (keysViews.size > 0) {
        newKeysViews.addAll(keysViews)
    }
    // For example, 4 stored keys add blanks at positions 4 through 14, and 15 or more stored keys
    // add nothing.
    if (newKeysViews.size < 15) {
        for (index in newKeysViews.size until 15) {
            //补齐到15项
            newKeysViews.add(CustomShortcutKeysTable(userId = userId, os = CoroutineUtils.os, position = index))
        }
    }
    this.emit(newKeysViews)
}
