/*
 * Starts or restarts idle tracking for the controller. It drops any earlier job, stamps the idle
 * start time, and on an IO coroutine collects a flow built with a one-second argument into the
 * countdown collector. Errors are printed and logged, not rethrown.
 */
package control.timing

import androidx.lifecycle.viewModelScope
import app.helper.createThrottledFlowWithTimeout
import cn.i4.control.ui.page.control.ControllerViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

fun ControllerViewModel.noOperationCountdown(
        autoEndBlock: () -> Unit
) {
    // Does nothing while a reconnect is under way.
    if (reconnectRepository.getFilterManage(false).reconnectCount != 0) return

    // Cancelling first keeps only one countdown job alive after each call.
    noOperationTimeData.autoEndJob?.cancel()
    noOperationTimeData.recordTime = System.currentTimeMillis()
    noOperationTimeData.autoEndJob = viewModelScope.launch(Dispatchers.IO) {
        try {
            createThrottledFlowWithTimeout(1, TimeUnit.SECONDS).collect(
                NoOperationCountdownCollector(this@noOperationCountdown, autoEndBlock, this)
            )
        }catch (e:Exception){
            e.printStackTrace()
            LogUtils.e(
                "CoroutineScope block execute fail: $e"
            )
        }
    }

}
