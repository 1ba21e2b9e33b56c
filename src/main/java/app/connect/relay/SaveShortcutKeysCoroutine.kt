/*
 * Replaces the user's stored shortcut keys with the given list. Stored rows whose id is not in the
 * list are deleted, then every entry is stamped with user, platform and list index, all are
 * inserted, and true is emitted.
 */
package app.connect.relay

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.FlowCollector
import extensions.CoroutineUtils

internal suspend fun FlowCollector<Boolean>.SaveShortcutKeysCoroutine(
    flows: ControllerFlows,
    dataList: List<CustomShortcutKeysTable>,
) {
    //获取删除项
    val oldKeys = flows.relayApi.queryKeys(flows.userInfo.userId, CoroutineUtils.os)
    oldKeys?.forEach { old ->
        if (dataList.any { it.id == old.id }.not()) {
            flows.relayApi.delete(old)
        }
    }
    //新增项
    dataList.forEachIndexed { index, table ->
        table.userId = flows.userInfo.userId
        table.os = CoroutineUtils.os
        // Position follows list order, so reordering the list before saving changes the stored
        // positions.
        table.position = index
    }
    flows.relayApi.insert(*dataList.toTypedArray())
    this.emit(true)
}
