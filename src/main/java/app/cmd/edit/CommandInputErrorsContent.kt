/*
 * Checks the command dialog's inputs before submitting. An empty name or empty content shows a
 * toast and stops; otherwise ResetCommandAction dismisses, submits and clears both fields.
 */
package app.cmd.edit

import androidx.compose.ui.text.input.TextFieldValue
import app.webview.ToastHelper
import cn.i4.remote.R

internal class CommandInputErrorsContent(val inputName: TextFieldValue, val inputContent: String, val onDismissRequest: () -> Unit, val addOrModifyCmd: () -> Unit, val cmdNameChange: (TextFieldValue) -> Unit, val cmdContentChange: (String) -> Unit) :
    () -> Unit {
    override fun invoke() {
        arrayOf(
            (inputName.text.isEmpty() to R.string.control_cmd_input_name),
            (inputContent.isEmpty() to R.string.control_cmd_input_content)
        ).forEach {
            // Pairs are checked in array order, so with both fields empty only the name toast
            // shows, and the return skips submission entirely.
            if (it.first) {
                ToastHelper.showToast(it.second)
                return
            }
        }
        // all inputs present: submit and reset the fields
        ResetCommandAction(onDismissRequest, addOrModifyCmd, cmdNameChange, inputName, cmdContentChange).invoke()
    }

}
