package app.connect.relay

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.FlowCollector
import util.CoroutineUtils

internal suspend fun FlowCollector<ArrayList<CustomShortcutKeysTable>?>.CurrentShortcutKeysCoroutine(
    flows: CustomShortcutKeysRepositoryImpl,
) {
    val keysViews =
        flows.relayApi.queryKeys(flows.userInfo.userId, CoroutineUtils.os)
    // Emits null when the query returns none, so collectors must handle a null list.
    this.emit(keysViews)
}
