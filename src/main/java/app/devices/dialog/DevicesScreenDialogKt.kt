/*
 * Renders the devices page's dialogs from one DevicesUiState snapshot: a group-management bottom
 * sheet, an add-group name prompt, a sort dialog, an add-device chooser and a delayed loading
 * dialog. Each dialog's visibility comes from its own Boolean flag in the state. Every dismiss or
 * close path clears that flag through updateUiState with a copied state, so opening and closing
 * are state changes, not local ones. The add-device chooser opens the add-group prompt by setting
 * addGroupDialog, and the prompt writes each edit back into inputName.
 */
package app.devices.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.i4.main.ui.page.devices.DevicesViewModel
import cn.i4.main.ui.page.devices.state.DevicesUiState
import androidx.compose.material3.Text as SwitchComponent
import ui.dialog.AnimatedBottomDialog
import ui.dialog.DelayLoadingDialog
import app.update.ui.showShareNameDialog
import app.remote.modifier.clickWithDelay
import app.state.LocalNavController
import app.report.sendReport
import app.functions.navigateTo
import app.theme.SharedState

/**
 * Bottom sheet with two full-width rows, manage group and cancel; both callbacks default to no-op
 * objects, so the sheet can be shown without handlers.
 */
@Composable
internal fun GroupManageDialog(
    showGroupManageDialog: Boolean,
    groupManageDismiss: () -> Unit = GroupManageDismissDefault,
    groupManageClick: () -> Unit = GroupManageClickDefault,
) {
    // Outside dismiss requests use the same groupManageDismiss as the cancel row.
    AnimatedBottomDialog(
        visible = showGroupManageDialog,
        onDismissRequest = groupManageDismiss,
        content = {
            SwitchComponent(
                text = stringResource(id = cn.i4.remote.R.string.public_group_management),
                color = SharedState.current.textPrimary,
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
                    .clickWithDelay(onClick = remember(groupManageDismiss, groupManageClick) {
                        {
                            // The sheet is asked to close before the click action runs; remember
                            // keyed on both lambdas keeps this combined handler stable until
                            // either callback changes.
                            groupManageDismiss()
                            groupManageClick()
                        }
                    }).padding(vertical = 22.dp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.W500,
            )
            Spacer(
                modifier = Modifier.fillMaxWidth().height(10.dp)
                    .background(SharedState.current.pageBackground)
            )
            SwitchComponent(
                text = stringResource(id = cn.i4.remote.R.string.public_cancel),
                color = SharedState.current.textSecondary,
                modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp)
                    .clickWithDelay(onClick = groupManageDismiss).padding(vertical = 22.dp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.W500,
            )
        },
    )
}

/**
 * Extension on DevicesViewModel, so updateUiState and the sort and confirm methods are called on
 * the view model directly; reading uiState.value makes this recompose on every state change.
 */
@Composable
fun DevicesViewModel.DevicesScreenDialog(
    uiState: State<DevicesUiState>
) {
    // Captured by the click lambdas below, which navigate to the manage and add screens.
    val navController = LocalNavController.current

    GroupManageDialog(
        showGroupManageDialog = uiState.value.showGroupManageDialog,
        groupManageDismiss = {
            updateUiState {
                // Only this flag changes; copy carries every other field over unchanged.
                copy(showGroupManageDialog = false)
            }
        },
        groupManageClick = {
            navController.navigate("ControlDeviceGroupManage")
        }
    )

    // The prompt is only composed while addGroupDialog is true, so clearing the flag removes it.
    if (uiState.value.addGroupDialog) {
        showShareNameDialog(
            title = stringResource(id = cn.i4.remote.R.string.public_add_group),
            inputName = uiState.value.inputName,
            onDismissRequest = {
                updateUiState {
                    copy(addGroupDialog = false)
                }
            },
            onConfirmClick = {
                updateUiState {
                    // The prompt's flag is cleared first, then addGroupConfirmClick is invoked.
                    copy(addGroupDialog = false)
                }
                addGroupConfirmClick()
            },
            nameChange = { value ->
                updateUiState(InputNameUpdate(value))
            },
        )
    }

    // Unlike the prompt, SortDialog is always composed and receives its flag as dialogEnable; mode
    // and order changes go to the view model's method references.
    SortDialog(
        dialogEnable = uiState.value.groupSortDialog,
        sortMode = uiState.value.groupSortDialogMode,
        sortOrder = uiState.value.groupSortDialogOrder,
        onDismissRequest = {
            updateUiState {
                copy(groupSortDialog = false)
            }
        },
        sortWayChange = this::sortWayChange,
        confirmClick = this::sortConfirmClick,
    )

    AddDeviceDialog(
        dialogEnable = uiState.value.devicesListAddDialog,
        onDismissRequest = {
            updateUiState {
                copy(devicesListAddDialog = false)
            }
        },
        addDeviceClick = {
            navController.navigateTo("Control_DeviceAdd")
            sendReport(50001)
        },
        addGroupClick = {
            updateUiState {
                // Setting this flag makes the name prompt above compose on the next recomposition.
                copy(addGroupDialog = true)
            }
        },
    )

    // The loading dialog receives the view model itself.
    DelayLoadingDialog(viewModel = this)
}
