package app.control.actions

import app.helper.createThrottledFlowWithDefaults
import app.logging.AppUtils
import cn.i4.control.ui.page.control.ControllerViewModel
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.TimeUnit

/**
 * The throttled flow admits at most one item per 60-second window; any exception is logged rather
 * than propagated.
 */
suspend fun waitCountdown(viewModel: ControllerViewModel) {
    try {
        val videoFrameFlow = createThrottledFlowWithDefaults(
            maxItemsPerWindow = 1L,
            defaultWindowSize = 60,
            unit = TimeUnit.SECONDS,
            autoFlush = false
        )
        // CountdownCollector receives each throttled emission.
        videoFrameFlow.collect(CountdownCollector(viewModel = viewModel))
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e(AppUtils.concatMessage("CoroutineScope block execute fail: ", e))
    }
}
