/*
 * Writes the view model's current shortcut list back through the repository's updateShortcut flow.
 * The Boolean results are dropped by BooleanNoOpCollector, and any exception is printed and logged
 * rather than rethrown.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysViewModel
import com.blankj.utilcode.util.LogUtils

suspend fun dragEndItemDataCoroutine(model: CustomShortcutKeysViewModel) {
    try {
        //拿到最新的List数据
        val oldState = model.mutableUiState.value
        // The list is read from the state at call time, so it already holds any in-place
        // reordering that MoveItemUpdate applied during the drag.
        model.customShortcutKeysRepository.updateShortcut(oldState.customShortcutKeysData)
            .collect(BooleanNoOpCollector)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
