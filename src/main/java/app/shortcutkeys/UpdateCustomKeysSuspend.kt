/*
 * Suspend callback that receives the loaded shortcut keys, marks the first one selected and hands
 * the list to the view model through UpdateCustomKeysStateUpdate.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

/** 更新自定义快捷键：把首项设为选中，再更新状态。 */
internal class UpdateCustomKeysSuspend(
    private val model: CustomShortcutKeysAddViewModel,
) : suspend (List<CustomShortcutKeysTable>) -> Unit {
    override suspend operator fun invoke(data: List<CustomShortcutKeysTable>) {
        // first() throws NoSuchElementException on an empty list. apply sets selected on that same
        // object, so the list passed on carries the change too.
        val defaultSelectData = data.first().apply {
            selected = true
        }
        model.updateState(UpdateCustomKeysStateUpdate(data, defaultSelectData, model))
    }
}
