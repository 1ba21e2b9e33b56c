/*
 * Draws an action bar for the transfer history page that slides into view while select mode is on
 * and slides away when it ends. InjectShareAndDelete reads isSelectStatus from the given UI state
 * to drive visibility and builds two equal-width buttons through SectionHeader. Share sets the
 * view model's pageNumber to 2 and increments the optional retry trigger, while delete runs
 * SelectionResetAction on the same view model.
 */
package transfer.history.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.i4.transfer.ui.page.history.TransferHistoryUiState
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel
import modifier.clickWithDelay
import app.permission.PermissionRetryTrigger
import app.theme.SharedState.defaultState
import app.ui.text.Text

/**
 * Declared as a view model extension so the share lambda can write pageNumber and the delete
 * action can receive this view model.
 */
@Composable
internal fun TransferHistoryViewModel.InjectShareAndDelete(
    uiState: TransferHistoryUiState,
    triggerState: PermissionRetryTrigger?,
) {
    AnimatedVisibility(
        visible = uiState.isSelectStatus,
        enter = slideInVertically(
            initialOffsetY = { it },
        ),
        exit = slideOutVertically(
            targetOffsetY = { it },
        )
    ) {
        Row(
            Modifier
                .fillMaxWidth(1f)
                .background(if (uiState.isSelectStatus) defaultState.current.unit5 else Color.Transparent)
        ) {
            SectionHeader(icon = cn.i4.remote.R.drawable.transfer_svg_share, text = cn.i4.remote.R.string.public_share) {
                pageNumber = 2
                // With a null trigger, only pageNumber changes.
                triggerState?.increment()
            }
            SectionHeader(icon = cn.i4.remote.R.drawable.transfer_svg_delete, text = cn.i4.remote.R.string.public_delete, onClick = SelectionResetAction(this@InjectShareAndDelete))
        }
    }
}

@Composable
private fun RowScope.SectionHeader(
    icon: Int,
    text: Int,
    onClick: () -> Unit
) {
    Column(modifier = Modifier
        .weight(1f)
        .clickWithDelay(onClick)
        .padding(top = 11.dp, bottom = 24.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon has no content description because the label beneath it names the action.
        Image(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(30.dp))
        Text(
            text = stringResource(text),
            modifier = Modifier.padding(top = 6.dp),
            color = defaultState.current.unit4
        )
    }
}
