/*
 * Handles a relay reply by hiding loading and then branching on the packet's mainExeOnline flag
 * and on supportP2P.
 */
package devicedetail

import app.devicecontrol.DialogType
import app.webview.ToastHelper
import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.frame.network.mqtt.data.packet.RelayPack
import cn.i4.remote.R

internal class RelayResponseHandler(
    private val viewModel: DevicesDetailViewModel,
    private val supportP2P: Boolean,
    private val onOldVersion: () -> Unit
) : (RelayPack) -> Unit {
    override fun invoke(packet: RelayPack) {
        viewModel.hideLoading()
        // Online with P2P support, it reports an error for the device's MQTT client and shows a
        // toast. Online without P2P support, it calls onOldVersion. Offline, it shows the
        // MainExeOnline dialog.
        if (packet.mainExeOnline) {
            if (!supportP2P) {
                onOldVersion.invoke()
            } else {
                viewModel.publishRepository.onError(viewModel.uiState.value.devices?.mqttClientId)
                ToastHelper.showToast(R.string.control_version_update_success)
            }
        } else {
            viewModel.updateState { it.copy(dialogType = DialogType.MainExeOnline) }
        }
    }
}
