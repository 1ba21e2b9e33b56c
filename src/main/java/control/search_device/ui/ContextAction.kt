/*
 * Serves as a Compose keyboard action that calls WindowUtils.toggleKeyboard with false and ignores
 * the scope.
 */
package control.search_device.ui

import android.content.Context
import androidx.compose.foundation.text.KeyboardActionScope
import app.device2.WindowUtils

class ContextAction(private val context: Context)  : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardScope: KeyboardActionScope) {
        WindowUtils.toggleKeyboard(context, false)
    }
}
