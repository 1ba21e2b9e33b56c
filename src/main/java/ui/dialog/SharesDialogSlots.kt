package ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import cn.i4.remote.R
import ui.shape.DialogShape
import ui.theme.LocalAppColors
import ui.widget.AppText

/**
 * [SharesButtonDialog] called with its body as a composable: the two buttons as slots
 * (buttonStartContent / buttonEndContent, by default the quit and enter labels), the end button
 * also under the names onConfirm / isConfirmEnabled, and the dialog's background colour as color.
 */
@Composable
fun SharesDialog(
    onDismissRequest: () -> Unit = {},
    onConfirm: () -> Unit = {},
    onButtonEndClick: () -> Unit = onConfirm,
    isConfirmEnabled: Boolean = true,
    buttonEndEnabled: Boolean = isConfirmEnabled,
    onButtonStartClick: () -> Unit = onDismissRequest,
    color: Color = LocalAppColors.current.background,
    buttonStartContent: (@Composable RowScope.() -> Unit)? = {
        AppText(
            text = stringResource(R.string.public_quit),
            color = LocalAppColors.current.text.copy(alpha = 0.9f),
        )
    },
    buttonEndContent: (@Composable RowScope.() -> Unit)? = {
        AppText(
            text = stringResource(R.string.public_enter),
            color = LocalAppColors.current.text.copy(alpha = if (buttonEndEnabled) 0.9f else 0.5f),
            fontWeight = FontWeight.Medium,
        )
    },
    content: @Composable ColumnScope.() -> Unit,
) = SharesButtonDialog(
    modifier = Modifier.background(color, DialogShape),
    onDismissRequest = onDismissRequest,
    buttonEndEnabled = buttonEndEnabled,
    onButtonStartClick = onButtonStartClick,
    onButtonEndClick = onButtonEndClick,
    buttonStart = buttonStartContent,
    buttonEnd = buttonEndContent,
    content = content,
)
