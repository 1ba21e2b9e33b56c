/*
 * Forwards whatever is typed into the editor to the remote input controller, then empties the
 * field. Forwarding happens only while the keyboard input flag is set. A single character with an
 * entry in KeyMapHolder.keyCodeMap is sent as key codes; any other non-empty text is sent as text.
 */
package app.input.listener

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.keyboard.keymap.KeyMapHolder
import app.remote.modifier.ClickModifiers
import cn.i4.control.ui.page.control.ControllerViewModel

class TextChangeWatcher(private val model: ControllerViewModel,private val editText: EditText)  : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The check covers forwarding only; the clearing below still runs when the flag is off, so
        // typed text is discarded.
        if(model.keyboardController.uiStateFlow.value.isKeyboardInout){
            s?.let {
                if (it.isNotEmpty()) {
                    val input = model.eventBus
                    val inputStr = s.toString()
                    // For example, one typed character found in keyCodeMap goes out through
                    // sendKeyCodes, while a pasted word of five characters skips the lookup and
                    // goes out through sendText.
                    if (inputStr.length == 1) {
                        KeyMapHolder.keyCodeMap[inputStr]?.let { it1 ->
                            input.inputController.sendKeyCodes(
                                it1
                            )
                        }?:kotlin.run {
                            // 跳转使用输入法模式
                            input.inputController.sendText(inputStr)
                        }
                    } else {
                        input.inputController.sendText(inputStr)
                    }
                }
            }
        }

        // Clearing means each callback sees only the newly typed text. setText("") fires
        // onTextChanged again with an empty s, and both isNotEmpty checks skip that call, so there
        // is no loop.
        s?.let { if (it.isNotEmpty()) {editText.setText("") } }
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
