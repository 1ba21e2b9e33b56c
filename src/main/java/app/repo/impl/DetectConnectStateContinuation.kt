/*
 * Drives reconnection. A throttled timer flow feeds ConnectStateFilter, whose inner collector logs
 * and calls loadConfig for each tick that passes the filter.
 */
package app.repo.impl

import app.helper.createThrottledFlowWithTimeout
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

class DetectConnectStateContinuation(private val repository: MqttConnectManage) {
    suspend fun detectConnectState() {
        val timerFlow = createThrottledFlowWithTimeout(10, TimeUnit.SECONDS, emitFirst = false, 9)
        val filteredFlow = ConnectStateFilter(object: FlowCollector<Long> {
            override suspend fun emit(value: Long) {
                LogUtils.d("Mqtt管理:[Mqtt连接状态]:已断开,开始重连")
                repository.loadConfig()
            }
        }, repository)
        // Suspends for as long as the timer flow keeps emitting.
        timerFlow.collect(filteredFlow)
    }
}
