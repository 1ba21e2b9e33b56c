/*
 * Builds the settings page for one remote device from DevicesSettingViewModel's uiState. Tapping a
 * row either navigates with the shown device as its argument or changes view-model state, and the
 * screen then redraws from the new state. The device parameter is only handed to the view model on
 * creation. Every row then reads state.device, so the page shows whatever device the view model
 * holds, even if it later replaces or clears it. The delete confirmation and the loading overlay
 * are drawn over the page.
 */
package app.control.device

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.functions.navigateWithPairArg
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.ui.state.TitleBar
import cn.i4.control.ui.page.setting.DevicesSettingViewModel
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import ui.dialog.DelayLoadingDialog
import ui.dialog.sharesDialog

/**
 * Route Control_Setting: the device's remark (→ Control_Remark), its group (→
 * ControlDeviceGroupMove), the online/offline notice and deleting the device.
 */
@Composable
fun DevicesSettingScreen(
    device: DeviceInfo?,
    viewModel: DevicesSettingViewModel = hiltViewModel(),
) {
    val navController = LocalNavController.current
    // On the create event the view model gets the lifecycle owner first and the device second.
    LifecycleEventsEffect(onCreate = { owner ->
        viewModel.injectLifecycleOwner(owner)
        viewModel.setDevice(device)
    })
    val state by viewModel.uiState.collectAsState()
    val shown = state.device
    Column(
        Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.pageBackground)
    ) {
        TitleBar(title = stringResource(R.string.control_setting))
        // The remark row shows the remark, or the device name while it has none.
        SettingRow(
            text = shown?.remark?.takeIf { it.isNotEmpty() } ?: shown?.deviceName.orEmpty(),
            hint = stringResource(R.string.control_remark_hint),
        ) { shown?.let { navController.navigateWithPairArg("Control_Remark", "device" to it) } }
        // Like the remark row, this does nothing while no device is shown; each route gets the
        // device under the key "device".
        SettingRow(text = stringResource(R.string.public_move_to_group)) {
            shown?.let { navController.navigateWithPairArg("ControlDeviceGroupMove", "device" to it) }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.itemBackground)
                .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.control_device_online_notice), color = LocalAppColors.current.textPrimary)
                Text(stringResource(R.string.control_device_online_notice_hint), color = LocalAppColors.current.textSecondary)
            }
            // The switch ignores the value it reports and asks the view model to flip switchState,
            // so the shown position always comes back from uiState.
            Switch(checked = state.switchState, onCheckedChange = { viewModel.changeSwitch() })
        }
        // Tapping Delete only opens the confirmation; nothing is removed until it is confirmed.
        Text(
            text = stringResource(R.string.public_delete),
            color = LocalAppColors.current.unit1,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .background(LocalAppColors.current.itemBackground)
                .clickable { viewModel.setAskDialog(true) }
                .padding(vertical = 16.dp),
        )
    }
    if (state.askDialog) {
        // Confirming closes the dialog before the delete starts; dismissing only closes it.
        sharesDialog(
            onDismissRequest = { viewModel.setAskDialog(false) },
            title = stringResource(R.string.public_delete),
            onConfirm = {
                viewModel.setAskDialog(false)
                viewModel.deleteDevice()
            },
            confirmText = stringResource(R.string.public_delete),
        )
    }
    DelayLoadingDialog(viewModel = viewModel)
}

@Composable
private fun SettingRow(text: String, hint: String? = null, onClick: () -> Unit) {
    // Top padding before the background leaves a 10dp gap above each row, and the clickable sits
    // inside it, so the gap does not react to taps while the inner padding does.
    Row(
        Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .background(LocalAppColors.current.itemBackground)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp),
    ) {
        // A remark row with an empty remark and no device name gets empty text, so the hint shows
        // in the secondary colour; a null hint then leaves the row blank.
        Text(
            text = text.ifEmpty { hint.orEmpty() },
            color = if (text.isEmpty()) LocalAppColors.current.textSecondary else LocalAppColors.current.textPrimary,
        )
    }
}
