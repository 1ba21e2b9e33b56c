/*
 * Launches a coroutine that feeds a throttled flow, built with a one-second interval, into
 * RecordTimeCollector with the recording start time.
 */
package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.helper.createThrottledFlowWithTimeout
import java.util.concurrent.TimeUnit

/**
 * 数据流处理
 */
internal fun CoroutineScope.recordDuration(viewModel: ControllerViewModel) = launch {
    try {
        // Read once, so every tick measures from the same start.
        val recordStartTime = System.currentTimeMillis()
        createThrottledFlowWithTimeout(1, TimeUnit.SECONDS).collect(
            RecordTimeCollector(
                recordStartTime,
                viewModel
            )
        )
    } catch (e: Exception) {
        // Failures are only logged; no view-model state changes here.
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
