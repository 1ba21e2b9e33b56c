/*
 * Renders the dialog body for entering a command name and content, while the caller owns both
 * values: each edit goes out through a change callback and comes back as a new argument on
 * recomposition. Name edits pass through CommandNameChangeHandler, which strips leading
 * whitespace. Content edits pass through ContentChangeForwarder. Quit calls onDismissRequest
 * directly, whereas confirm runs a CommandInputErrorsContent built from the current inputs and
 * every callback.
 */
package app.cmd.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import cn.i4.remote.R

/**
 * Body of the add or edit command dialog: a name field, a content field and a row holding quit and
 * confirm buttons. Confirm checks both fields first (CommandInputErrorsContent).
 */
@Composable
fun CommandEditContent(
    inputName: TextFieldValue,
    cmdNameChange: (TextFieldValue) -> Unit,
    inputContent: String,
    cmdContentChange: (String) -> Unit,
    onDismissRequest: () -> Unit,
    addOrModifyCmd: () -> Unit,
) {
    val colors = LocalAppColors.current
    val fieldShape = RoundedCornerShape(8.dp)
    val largeSpacing = 24.dp
    val smallSpacing = 10.dp
    // Background is applied before padding, so the colour also fills the horizontal inset.
    Column(Modifier.background(colors.background).padding(horizontal = largeSpacing)) {
        // Keyed only on the callback, so the same handler instance is reused across the
        // recomposition each keystroke causes, and is rebuilt only if the caller passes a
        // different function.
        val nameChange = remember(cmdNameChange) { CommandNameChangeHandler(cmdNameChange) }
        BasicTextField(
            value = inputName,
            onValueChange = nameChange,
            singleLine = true,
            textStyle = TextStyle(fontSize = 16.sp, color = colors.unit2),
            modifier = Modifier.fillMaxWidth().padding(top = 28.dp)
                .border(1.dp, colors.unit11.copy(alpha = 0.2f), fieldShape)
                .padding(smallSpacing),
            decorationBox = { inner ->
                if (inputName.text.isEmpty()) {
                    // The hint shows only while the name is empty; since leading blanks are
                    // trimmed, a name of only spaces is forwarded as empty text, so the hint stays
                    // once the caller stores it.
                    Text(stringResource(R.string.control_cmd_name), color = colors.unit11.copy(alpha = 0.5f), fontSize = 16.sp)
                }
                inner()
            }
        )
        val contentChange = remember(cmdContentChange) { ContentChangeForwarder(cmdContentChange) }
        BasicTextField(
            value = inputContent,
            onValueChange = contentChange,
            textStyle = TextStyle(fontSize = 16.sp, color = colors.unit2),
            modifier = Modifier.fillMaxWidth().padding(top = 22.dp).height(190.dp)
                .border(1.dp, colors.unit11.copy(alpha = 0.2f), fieldShape)
                .padding(smallSpacing),
            decorationBox = { inner ->
                Box(contentAlignment = Alignment.TopStart) {
                    // Content is not trimmed, so whitespace alone hides this hint.
                    if (inputContent.isEmpty()) {
                        Text(stringResource(R.string.control_cmd_content), color = colors.unit11.copy(alpha = 0.5f), fontSize = 16.sp)
                    }
                    // Drawn after the hint inside the same top-start Box, so the typed text and
                    // cursor overlay the hint's position.
                    inner()
                }
            }
        )
        Row(
            Modifier.fillMaxWidth().padding(vertical = largeSpacing),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding before clickable leaves the end gap outside the touch area, while the
            // padding after it enlarges the tappable region.
            Text(
                text = stringResource(R.string.public_quit),
                color = colors.unit2.copy(alpha = 0.9f),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(end = smallSpacing)
                    .clickable(onClick = onDismissRequest)
                    .padding(horizontal = 26.dp, vertical = 8.dp)
            )
            // Both inputs are keys, so a fresh confirm action is built after every edit; without
            // them it would keep the text captured when it was first remembered.
            val confirm = remember(inputName, inputContent, onDismissRequest, addOrModifyCmd, cmdNameChange, cmdContentChange) {
                CommandInputErrorsContent(inputName, inputContent, onDismissRequest, addOrModifyCmd, cmdNameChange, cmdContentChange)
            }
            Text(
                text = stringResource(R.string.public_enter),
                color = colors.unit1,
                textAlign = TextAlign.Center,
                modifier = Modifier.clickable(onClick = confirm)
                    .padding(horizontal = 26.dp, vertical = 8.dp)
            )
        }
    }
}
