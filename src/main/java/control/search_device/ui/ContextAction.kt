package control.search_device.ui

import android.content.Context
import keyboard.KeyboardScope
import app.device2.WindowUtils

/**
 * Used as a keyboard action; it always hides the keyboard.
 */
class ContextAction(private val context: Context)  : (KeyboardScope) -> Unit {
    override fun invoke(keyboardScope: KeyboardScope) {
        WindowUtils.toggleKeyboard(context, false)
    }
}
