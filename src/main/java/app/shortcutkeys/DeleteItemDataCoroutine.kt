/*
 * Passes the given item to the repository's saveShortcut flow and hands each emitted value to a
 * TableSelectCollector built from the same model and item. Any exception is printed and logged but
 * not rethrown, so callers never see the failure.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysViewModel
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import com.blankj.utilcode.util.LogUtils

suspend fun deleteItemDataCoroutine(
    model: CustomShortcutKeysViewModel, item: CustomShortcutKeysTable
) {
    try {
        model.customShortcutKeysRepository.saveShortcut(item)
            .collect(TableSelectCollector(model, item))
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
