package app.cmd.edit

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import ui.dialog.CustomDialog
import ui.dialog.DialogSurface

/**
 * Dismissing clears both fields so the next open starts empty; back press dismisses, an outside
 * tap does not. Content receives the raw callbacks, so its reset is its own.
 */
@Composable
internal fun CommandEditDialog(
    inputName: TextFieldValue,
    inputContent: String,
    cmdNameChange: (TextFieldValue) -> Unit,
    cmdContentChange: (String) -> Unit,
    onDismissRequest: () -> Unit = {},
    addOrModifyCmd: () -> Unit = {},
) {
    // 自定义对话框
    CustomDialog(
        onDismissRequest = {
            onDismissRequest()
            cmdNameChange(inputName.copy(text = ""))
            cmdContentChange("")
        }, dismissOnBackPress = true, false
    ) {
        // DialogSurface wraps the edit content inside the custom dialog.
        DialogSurface {
            CommandEditContent(
                inputName,
                cmdNameChange,
                inputContent,
                cmdContentChange,
                onDismissRequest,
                addOrModifyCmd,
            )
        }

    }

}
