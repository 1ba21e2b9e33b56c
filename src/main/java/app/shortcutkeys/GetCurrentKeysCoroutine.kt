/*
 * Loads the shortcut list for the page. It first switches the page to loading, then collects the
 * repository's resetShortcuts flow into ListCollector, which picks the empty or success state.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysViewModel
import com.blankj.utilcode.util.LogUtils

suspend fun getCurrentKeysCoroutine(model: CustomShortcutKeysViewModel) {
    try {
        model.updateState(SetLoadingState)
        model.customShortcutKeysRepository.resetShortcuts().collect(ListCollector(model))
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        // Any failure while collecting leaves the page in the error state instead of stuck on
        // loading.
        model.updateState(SetErrorState)
    }
}
