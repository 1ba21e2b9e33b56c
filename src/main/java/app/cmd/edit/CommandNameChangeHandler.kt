package app.cmd.edit

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Lambda

/**
 * Trims leading whitespace from the name before forwarding it, so the stored name never starts
 * with blanks, while a space typed between words stays. Selection and composition come from the original value, so
 * after trimming they can point past the end of the shorter text.
 */
class CommandNameChangeHandler(val cmdNameChange: (TextFieldValue) -> Unit) : Lambda<Unit>(1),
   (TextFieldValue) -> Unit {
  override fun invoke(it: TextFieldValue) {
    cmdNameChange(it.copy(text = it.text.trimStart()))
  }
}
