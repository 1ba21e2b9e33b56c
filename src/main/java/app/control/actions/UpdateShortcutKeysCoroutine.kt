/*
 * Resets the custom shortcut keys through the repository and collects the returned flow into
 * ShortcutKeysCollector; exceptions are printed and logged, not thrown.
 */
package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import com.blankj.utilcode.util.LogUtils

suspend fun updateCustomShortcutKeys(viewModel: ControllerViewModel) {
    try {
        val list = viewModel.eventBus.customShortcutKeysRepository.resetShortcuts()
        list.collect(ShortcutKeysCollector(viewModel))
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
