/*
 * Sends a remote boot command for the device on the detail page while a loading indicator is
 * shown. A device without a MAC address only gets a toast. Otherwise the MAC is paired with each
 * online client in deviceList and sendRemoteBootWol is called.
 */
package devicedetail

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import app.util.StringResolver
import app.webview.ToastHelper
import network.wol.sendRemoteBootWol

internal  class RemoteBootCoroutine(private val viewModel: DevicesDetailViewModel) {

    suspend operator fun invoke(  ) {
        try {
            viewModel.showLoading(StringResolver.getString(R.string.control_sending_startup_command, null))
            val device = viewModel._uiState.value.devices
            val mac = device?.macAddress

            // isNullOrEmpty covers a missing device as well as a missing or empty MAC.
            if (mac.isNullOrEmpty()) {
                ToastHelper.showToast("该主机不支持远程开机")
            } else {
                // Only clients whose online flag is 1 get the pair call; a null deviceList skips
                // this step, but sendRemoteBootWol still runs.
                viewModel.deviceList?.forEach { client ->
                    if (client.online == 1) {
                        viewModel.publishRepository.onPair(client.mqttClientId, mac)
                    }
                }
                sendRemoteBootWol(mac)
            }

            viewModel.hideLoading()
            // Loading is hidden and the state flag set on both branches; the flag is skipped
            // if an exception is thrown.
            viewModel.updateState(SetUiStateFlag)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
            viewModel.hideLoading()
        }
    }

}
