/*
 * Shows the group add, edit or delete dialog chosen by the page state and sends each confirm to a
 * caller callback, always together with onDismissRequest.
 */
package ui.group.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors
import app.update.ui.showShareNameDialog
import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState
import cn.i4.remote.R
import ui.dialog.sharesDialog
import ui.dialog.type.GroupDialogType

/**
 * Shows at most one dialog, chosen by uiState.dialogType. Dismiss, or any other value,
 * shows nothing.
 */
@Composable
fun AddEditGroupDialog(
    uiState: DeviceGroupManageState,
    onDismissRequest: () -> Unit,
    addGroupClick: () -> Unit,
    editGroupClick: () -> Unit = {},
    nameChange: (String) -> Unit,
    deleteClick: () -> Unit = {},
) {

    // Add and Edit share one name dialog; the typed name comes from uiState.inputName and changes
    // only through nameChange.
    if (
        uiState.dialogType == GroupDialogType.Add || uiState.dialogType == GroupDialogType.Edit
    ) {
        // On confirm the add or edit callback runs first, then dismissal; an Edit without
        // editGroupClick only dismisses.
        showShareNameDialog(
            title = stringResource(
                if (uiState.dialogType == GroupDialogType.Add) R.string.public_add_group else R.string.public_edit_group
            ), inputName = uiState.inputName,
            onDismissRequest = onDismissRequest,
            onConfirmClick = {
                if (uiState.dialogType == GroupDialogType.Add) addGroupClick.invoke() else editGroupClick.invoke()
                onDismissRequest.invoke()
            }, nameChange = nameChange
        )
    }

    if (uiState.dialogType == GroupDialogType.Delete) {
        // Here dismissal runs before deleteClick, the reverse of the add and edit order.
        sharesDialog(
            onDismissRequest = onDismissRequest,
            message = stringResource(R.string.public_delete_group_tips),
            onConfirm = {
                onDismissRequest.invoke()
                deleteClick.invoke()
            },
            confirmText = stringResource(R.string.public_delete),
            confirmColor = LocalAppColors.current.unit1
        )
    }

}
