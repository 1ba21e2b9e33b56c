/*
 * Collects the flow from createThrottledFlowWithTimeout(8 seconds) through MouseActionFilter, so
 * NoActionCollector sees values only while mouseState is set; the call suspends while collecting.
 */
package app.gesture.custom

import app.helper.createThrottledFlowWithTimeout
import java.util.concurrent.TimeUnit

/**
 * 鼠标操作监视器。
 * 定时检查鼠标是否处于无操作状态，无操作时隐藏鼠标
 */
class  MouseActionMonitor(private val controller: GestureInputHolder) {

    suspend fun monitorMouseAction() {
        createThrottledFlowWithTimeout(8, TimeUnit.SECONDS, false)
            .collect(MouseActionFilter(NoActionCollector(controller), controller))
    }
}
