/*
 * Reads the device from the detail view model's current state. When isUpdateAvailable accepts its
 * version, it opens the update-remote dialog; otherwise it toasts that the PC side is already
 * current.
 */
package app.devicecontrol

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import app.risk.isUpdateAvailable
import app.webview.ToastHelper
import cn.i4.remote.R

class PcVersionCheckAction(private val model: DevicesDetailViewModel) : () -> Unit {
    override fun invoke() {
        val devices = model.uiState.value.devices
        if (isUpdateAvailable(devices?.version)) {
            model.updateState(ShowUpdateRemoteDialog)
        } else {
            ToastHelper.showToast(R.string.control_update_pc_is_new_version)
        }
    }
}
