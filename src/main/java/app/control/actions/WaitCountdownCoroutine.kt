/*
 * Runs a countdown by collecting a throttled ticking flow into CountdownCollector, which receives
 * the view model; collect suspends the caller until that flow finishes or fails.
 */
package app.control.actions

import app.helper.createThrottledFlowWithDefaults
import cn.i4.control.ui.page.control.ControllerViewModel
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.TimeUnit

/**
 * Ticks once a second for 60 seconds; any exception is logged rather than propagated.
 */
suspend fun waitCountdown(viewModel: ControllerViewModel) {
    try {
        val videoFrameFlow = createThrottledFlowWithDefaults(
            intervals = 1L,
            maxCount = 60,
            unit = TimeUnit.SECONDS,
            emitFirst = false
        )
        videoFrameFlow.collect(CountdownCollector(viewModel = viewModel))
    } catch (e: Exception) {
        e.printStackTrace()
        // CancellationException is also an Exception, so cancelling the countdown ends here too.
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
