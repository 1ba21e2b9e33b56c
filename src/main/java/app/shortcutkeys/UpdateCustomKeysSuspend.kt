package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

/** 更新自定义快捷键：把首项设为选中，按系统操作/键盘按键加入对应列表，再更新状态。 */
internal class UpdateCustomKeysSuspend(
    private val model: CustomShortcutKeysAddViewModel,
) : suspend (List<CustomShortcutKeysTable>) -> Unit {
    /**
     * data must be non-empty; first() throws on an empty list.
     */
    override suspend operator fun invoke(data: List<CustomShortcutKeysTable>) {
        // The first item is marked selected in place, changing the caller's list object.
        val defaultSelectData = data.first().apply {
            selected = true
        }
        // Added to exactly one of the two lists, by its isSystemOperation flag.
        if (defaultSelectData.isSystemOperation) {
            model.getSystemOperations().add(defaultSelectData)
        } else {
            model.getKeyboardKeys()
                .add(defaultSelectData)
        }
        model.updateState(UpdateCustomKeysStateUpdate(data, defaultSelectData, model))
    }
}
