/*
 * Collects a new folder name in an animated bottom dialog and hands it to createFolder only after
 * it passes input checks. The caller owns visibility through createDialog, and both dismissal and
 * the cancel button report false through createDialogChange. While the dialog is shown, the
 * activity window resizes for the keyboard and keeps it visible, and an effect focuses the text
 * field. On confirm, the checks run in order: emptiness, UTF-8 byte length, leading space, then
 * forbidden characters. The first failure shows a toast and stops.
 */
package app.filesort.ui

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.defaults2.DeletableTextField
import app.ui.text.TextWithFontSize
import app.remote.modifier.clickSingle as singleClickable
import app.theme.LocalAppColors
import app.webview.ToastHelper
import ui.dialog.AnimatedBottomDialog
import cn.i4.remote.R
import java.util.regex.Pattern

@Composable
fun CreateFolderDialog(createDialog: Boolean, createDialogChange:(Boolean)->Unit,createFolder:(String)->Unit){
    var context = LocalContext.current
    // This runs on every recomposition, so the soft input mode is reapplied each time. It is reset
    // to ADJUST_NOTHING whenever createDialog is false, including the first composition. Only an
    // Activity context has a window here; otherwise the mode is left alone.
    if(context is Activity) {
        if(createDialog){
            // Resizing the window, together with imePadding on the dialog, keeps the dialog
            // content above the keyboard.
            context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else{
            context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }
    AnimatedBottomDialog(
        visible = createDialog,
        modifier = Modifier.imePadding(),
        onDismissRequest = {
            createDialogChange(false)
        }
    ) {
        val focusRequester = remember { FocusRequester() }
        val newFolderName = remember {
            mutableStateOf("")
        }
        // Keyed on createDialog, so the effect restarts on each change of the flag and requests
        // focus only when it becomes true.
        LaunchedEffect(createDialog){
            if (createDialog) {
                focusRequester.requestFocus()
            }
        }
        TextWithFontSize(
            text = stringResource(R.string.transfer_upload_create),
            color = LocalAppColors.current.textPrimary,
            modifier = Modifier.padding(start = 36.dp, top = 36.dp)
        )
        // Every edit goes straight into newFolderName, which is the value the confirm checks read.
        DeletableTextField(
            text = newFolderName.value,
            onTextChanged = {
                newFolderName.value = it
            },
            hint = stringResource(R.string.transfer_folder_hint),
            modifier = Modifier
                .padding(start = 36.dp, top = 28.dp, end = 36.dp)
                .height(52.dp)
                .focusRequester(focusRequester)
                .padding(horizontal = 18.dp),
            maxLength = 50
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 36.dp, top = 28.dp, end = 36.dp, bottom = 48.dp)
        ) {
            TextWithFontSize(
                text = stringResource(R.string.public_quit),
                color = LocalAppColors.current.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .background(LocalAppColors.current.buttonBackground, CircleShape)
                    .clip(CircleShape)
                    .singleClickable {
                        // Reports false to the caller only; the typed name is not cleared by this
                        // code.
                        createDialogChange(false)
                    }
                    .padding(vertical = 16.dp),
                textAlign = TextAlign.Center
            )
            TextWithFontSize(
                text = stringResource(R.string.public_enter),
                color = LocalAppColors.current.primary,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 28.dp)
                    .clip(CircleShape)
                    .singleClickable{
                        // This must come first, because the leading-space check below reads
                        // character 0, which would throw on an empty name.
                        if (newFolderName.value.isEmpty()) {
                            ToastHelper.showToast(R.string.transfer_folder_input)
                            return@singleClickable
                        }
                        // Counts UTF-8 bytes rather than characters. For example, 85 three-byte
                        // CJK characters give 255 bytes and pass, while 86 give 258 and are
                        // rejected.
                        if (newFolderName.value.toByteArray().size > 255) {
                            ToastHelper.showToast(R.string.transfer_folder_size_exceed)
                            return@singleClickable
                        }
                        // 第一个字符不为空格
                        if (newFolderName.value[0].toString() == " ") {
                            ToastHelper.showToast(R.string.transfer_folder_start_space)
                            return@singleClickable
                        }
                        // 特殊字符限制
                        val p: Pattern = Pattern.compile("[？、_/“”╲*<>|]|\n|\r|\t")
                        // Each character is matched alone with matches(), so a character fails
                        // only if it equals one of the listed symbols or is a newline, carriage
                        // return or tab.
                        for (c in newFolderName.value) {
                            val subStr = c.toString()
                            val m = p.matcher(subStr)
                            if (m.matches()) {
                                ToastHelper.showToast(R.string.transfer_folder_special)
                                return@singleClickable
                            }
                        }
                        // Reached only when every check passes. This lambda does not change
                        // createDialog, so closing the dialog after success is left to the caller.
                        createFolder(newFolderName.value)
                    }
                    .background(LocalAppColors.current.primary.copy(alpha = 0.1f), CircleShape)
                    .padding(vertical = 16.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}
