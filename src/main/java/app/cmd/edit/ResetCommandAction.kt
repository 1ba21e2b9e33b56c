/*
 * Runs dismissal, then the add-or-modify callback, then clears the name and content fields.
 */
package app.cmd.edit

import androidx.compose.ui.text.input.TextFieldValue

internal class ResetCommandAction(val onDismissRequest: () -> Unit, val addOrModifyCmd: () -> Unit, val cmdNameChange: (TextFieldValue) -> Unit, val inputName: TextFieldValue, val cmdContentChange: (String) -> Unit) :
    () -> Unit {
        override fun invoke() {
            onDismissRequest()
            addOrModifyCmd()
            // The copy replaces only the name's text, keeping the value's other fields.
            cmdNameChange(inputName.copy(text = ""))
            cmdContentChange("")
        }
    }
