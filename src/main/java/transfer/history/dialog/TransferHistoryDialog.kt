/*
 * Draws the history page's dialogs from the current UI state, reporting user choices back to the
 * view model through its methods and updateState. The sort and delete dialogs are driven by flags
 * held in the state, while the loading dialog is always composed.
 */
package transfer.history.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.i4.remote.R
import cn.i4.transfer.ui.page.history.TransferHistoryUiState
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel
import ui.dialog.DelayLoadingDialog
import dialog.sharesDialog
import app.permission.PermissionRetryTrigger
import app.filesort.ui.SortDialog
import app.theme.SharedState

/**
 * 对话框注入
 */
@Composable
fun TransferHistoryViewModel.InjectTransferHistoryDialog(
    uiState: TransferHistoryUiState,
    triggerState: PermissionRetryTrigger?
) {
    // The first callback re-sorts the data with the chosen sort way; the second writes the
    // dialog's flag back into state.
    SortDialog(
        uiState.sortDialog,
        uiState.sortWay,
        { value ->
            sortData(sortWay = value)
        },
        { value ->
            updateState { it.copy(sortDialog = value) }
        },
    )

    if (uiState.deleteFileDialog) {
        val title = stringResource(R.string.transfer_ok_to_delete)
        val titleColor = SharedState.defaultState.current.unit1
        // Both dismiss and confirm clear deleteFileDialog. Confirm also sets pageNumber to 3 and
        // increments the trigger, which is skipped when triggerState is null.
        sharesDialog(onDismiss = {
            updateState {
                it.copy(deleteFileDialog = false)
            }
        }, title = title, onConfirm = {
            updateState { it.copy(deleteFileDialog = false) }
            pageNumber = 3
            triggerState?.increment()
        }, confirmColor = titleColor)
    }

    // Receives the view model itself.
    DelayLoadingDialog(this)
}
