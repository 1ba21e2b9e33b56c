/*
 * Suspend callback for the end of a save: on invoke it calls hideLoading on the view model and
 * then runs block, in that order.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel

/** 保存数据后的回调：先通知 ViewModel，再执行 block。 */
internal class SaveDataSuspendLambda(
    private val model: CustomShortcutKeysAddViewModel,
    private val block: () -> Unit
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(value: Boolean) {
        model.hideLoading()
        block()
    }
}
