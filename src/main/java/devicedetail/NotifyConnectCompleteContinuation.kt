/*
 * Records a connection to the device in three steps. It saves the device locally under the stored
 * login, opens a channel through the repository, and then stamps the connect time and posts a
 * notify_devices event. An exception in any step is printed and logged, so the steps after it are
 * skipped.
 */
package devicedetail

import app.helper.postEvent
import app.model.toDeviceInfoEntity
import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.frame.data.model.DeviceInfo
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.collect

/**
 * 通知云端连接回调 suspend 块
 */
internal class NotifyConnectCompleteContinuation(
    private val viewModel: DevicesDetailViewModel,
    private val device: DeviceInfo
) {
    suspend operator fun invoke() {
        try {
            // The insert runs only when a login for user id 1 exists, and the remaining steps run
            // either way.
            viewModel.loginInfoDao.queryByUserId(1)?.let {
                viewModel.deviceInfoDao.insert(device.toDeviceInfoEntity(it.userId))
            }
            // Whole seconds, for example 1500 ms becomes 1. The channel request and the device
            // record get the same value.
            val time: Long = System.currentTimeMillis() / 1000
            viewModel.deviceRepository.openChannel(
                deviceCode = device.connectionCode,
                channelUUID = device.remark,
                connectTime = time
            ).collect()
            // Reached only after the channel flow completes without throwing.
            device.lastConnectTime = time
            Pair("notify_devices", true).postEvent()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
