/*
 * Builds the device detail screen. A scrolling column shows the device card when a device is
 * present, then a list of control items built from the device's version and safety report. That
 * list goes to DeviceOperateList, which receives operateEvent for taps. Outside the column, a
 * status note is drawn at the bottom of the surrounding box while the device is online.
 */
package devicedetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.device.ui.DeviceCard
import app.devicecontrol.DeviceOperateList
import app.helper.isAtMostTargetVersion
import app.helper.isVersionBelow
import app.priority.PriorityConverter
import app.risk.ControlItem
import app.risk.ControlType
import app.risk.isUpdateAvailable
import app.report.highCount
import app.report.mediumCount
import app.theme.SharedState
import app.ui.text.Text
import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState
import cn.i4.remote.R

@Composable
fun BoxScope.DeviceDetailPageContent(
    uiState: DevicesDetailUiState,
    operateEvent: (ControlType) -> Unit,
) {

    // Only the column scrolls. The status note sits outside it and is aligned to the bottom of the
    // box, so it stays in place while the list scrolls.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
    ) {

        uiState.devices?.let {
            DeviceCard(modifier = Modifier.padding(top = 8.dp), device = it, false)
        }
        // When there is no device, the version falls back to an empty string, and every version
        // check below receives that string.
        val version = uiState.devices?.version ?: ""
        val items = ArrayList<ControlItem>()
        items.add(ControlItem.RemoteItem)
        items.add(ControlItem.WatchItem)
        PriorityConverter.toPriority(1)
        // Shutdown and reboot are added only when this check returns false for the device version.
        if (!isVersionBelow("1.0.7", version)) {
            items.add(ControlItem.ShutdownItem)
            items.add(ControlItem.RebootItem)
        }
        items.add(ControlItem.TransportItem)
        if (isAtMostTargetVersion(version)) {
            items.add(ControlItem.LockPcItem)
        }
        items.add(ControlItem.CommandItem)
        // selected is set on every composition before the item is added, so it follows the current
        // version.
        val updatePcItem = ControlItem.UpdatePcItem
        updatePcItem.selected = isUpdateAvailable(version)
        items.add(updatePcItem)
        val clientSafetyReport = uiState.devices?.clientSafetyReport
        // When there is no safety report, no safety item is added. A high count takes precedence
        // over a medium one: highCount 2 and mediumCount 5 gives SafetyHighItem, 0 and 3 gives
        // SafetyMediumItem, and 0 and 0 gives SafetyNothingItem.
        if (clientSafetyReport != null) {
            items.add(
                if (clientSafetyReport.highCount > 0) ControlItem.SafetyHighItem else if (
                    clientSafetyReport.mediumCount > 0
                ) ControlItem.SafetyMediumItem else ControlItem.SafetyNothingItem
            )
        }
        DeviceOperateList(operateList = items, operateEvent)
    }
    // The note appears only when online equals 1, so any other value or a null device shows
    // nothing. It shows the version-low text when an update is available, and the security-mode
    // text otherwise.
    if (uiState.devices?.online == 1) {
        Text(
            text = if (isUpdateAvailable(
                    uiState.devices?.version
                )
            ) stringResource(R.string.control_version_low) else stringResource(R.string.control_security_mode),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 90.dp),
            color = SharedState.defaultState.current.unit4
        )
    }
}
