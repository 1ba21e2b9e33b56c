/*
 * Builds a two-button dialog with a centered title above one text field, where the caller owns the
 * name. inputName comes in as a plain string, and each edit goes back out through nameChange after
 * NameFieldChangeHandler trims leading whitespace and strips emoji. The caller must store that
 * result and recompose with it, or the field will not show the typed text. The dialog itself keeps
 * no state.
 */
package app.update.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.defaults2.DecoratedTextFieldValue
import app.theme.SharedState
import app.ui.modifier.inputFieldStyle
import app.ui.text.TextWithLineHeight
import cn.i4.remote.R
import ui.dialog.sharesDialogTwoButtons

// 输入新分组名称的对话框，名称为空时确认按钮不可用
@Composable
fun showShareNameDialog(
    title: String,
    inputName: String,
    onDismissRequest: () -> Unit = {},
    onConfirmClick: () -> Unit = {},
    nameChange: (String) -> Unit = {},
) {
    // Cancel and outside dismissal both call onDismissRequest. The confirm background alpha uses
    // the same emptiness test as sureAvailable, so "" gives 0.5 and "a" gives 1. Inside, the field
    // value is rebuilt from inputName on every recomposition with the cursor placed at the end, so
    // any other selection is not kept between edits. The change handler is remembered per
    // nameChange and is only recreated when that callback changes. maxLength 8 is handed to
    // DecoratedTextFieldValue.
    sharesDialogTwoButtons(
        onSure = onConfirmClick,
        onSelfDismiss = onDismissRequest,
        onCancel = onDismissRequest,
        sureAvailable = inputName.isNotEmpty(),
        sureBackgroundColor = SharedState.defaultState.current.unit1.copy(alpha = if (inputName.isEmpty()) 0.5f else 1f),
        sureContent = {

            TextWithLineHeight(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 36.dp, bottom = 8.dp)
                    .padding(horizontal = 10.dp),
                fontWeight = FontWeight.Medium,
                color = SharedState.defaultState.current.unit11.copy(alpha = 0.9f),
                textAlign = TextAlign.Center
            )

            DecoratedTextFieldValue(
                value = TextFieldValue(
                    inputName,
                    TextRange(inputName.length, inputName.length)
                ),
                onValueChange = remember(nameChange) { NameFieldChangeHandler(nameChange) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 38.dp)
                    .padding(horizontal = 28.dp)
                    .height(46.dp)
                    .inputFieldStyle(),
                placeholderText = stringResource(id = R.string.public_please_enter_new_group_name),
                fontSize = 16.sp,
                maxLength = 8
            )
        },

    )
}
