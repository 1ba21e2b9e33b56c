/*
 * Callable exit action that hides the soft keyboard, runs the supplied back callback, and then
 * posts a Pair event with the custom shortcut keys notify key and true.
 */
package app.shortcutkeys

import android.content.Context
import app.device2.WindowUtils
import app.helper.postEvent

class ExitAndNotifyAction(
    private val context: Context,
    private val backOnClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        WindowUtils.toggleKeyboard(context, false)//隐藏输入法
        backOnClick()
        //发送自定义快捷键通知事件
        postEvent(Pair("NotifyCustomizeShortcutKeys", true))
    }
}
