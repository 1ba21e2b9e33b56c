/*
 * Launches a coroutine that watches network status, reporting loss through NotNetworkAction and
 * passing each status value, after a 500 ms pause, on to VerifyInfoCollector.
 */
package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import app.flow.networkStatusFlow
import cn.i4.frame.data.model.VerifyInfo
import com.blankj.utilcode.util.LogUtils
import remote.status.ConnectStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 数据流处理
 */
internal fun CoroutineScope.desktopConnect(
    viewModel: ControllerViewModel,
    verifyInfo: VerifyInfo
) = launch {
    try {
        networkStatusFlow(
            NotNetworkAction(viewModel)
        ).collect(
            DelayedFlowCollector(VerifyInfoCollector(viewModel, verifyInfo))
        )
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        viewModel.updateConnectState(ConnectStatus.ServiceError)
    }
}
