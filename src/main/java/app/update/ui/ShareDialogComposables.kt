/*
 * Supplies a reusable composable body, run inside a ColumnScope, that shows a single line of quit
 * text.
 */
package app.update.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.text.TextWithLineHeight
import app.theme.SharedState
import cn.i4.remote.R

// 退出确认对话框的内容
object ShareDialogComposables {

    val quitDialogContent: @Composable ColumnScope.() -> Unit = @Composable DefaultContentComposable@{
        // The color is read from the current SharedState when composed and dimmed to 90% alpha.
        TextWithLineHeight(
            text = stringResource(id = R.string.public_quit),
            color = SharedState.defaultState.current.unit11.copy(alpha = 0.9f)
        )
    }
}
