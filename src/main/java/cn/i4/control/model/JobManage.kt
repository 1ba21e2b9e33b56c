/*
 * Keeps one coroutine Job per connection task (reconnect, MQTT messages, two timeouts, relay
 * connect) in a process-wide singleton, so that starting a task replaces the earlier run of the
 * same kind. Every launch method cancels the stored job of its kind before starting the new block
 * through launchBlock and storing the result. onDestroy cancels all five jobs and clears the
 * references.
 */
package cn.i4.control.model

import androidx.annotation.Keep
import app.helper.launchBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@Keep
object JobManage {

    // 重连job
    private var reconnectJob: Job? = null

    // mqtt消息job
    private var mqttMessageJob: Job? = null

    // 超时处理job
    private var reconnectTimeoutJob: Job? = null
    private var notActionTimeoutJob: Job? = null

    // 远控连接job
    private var relayConnectJob: Job? = null

    fun launchReconnect(block: suspend CoroutineScope.() -> Unit) {
        reconnectJob?.cancel()
        // cancel only requests cancellation, and the old block keeps running until its next
        // suspension point, so two blocks of the same kind can briefly overlap.
        reconnectJob = launchBlock(block = block)
    }

    fun launchMqttMessage(block: suspend CoroutineScope.() -> Unit) {
        mqttMessageJob?.cancel()
        mqttMessageJob = launchBlock(block = block)
    }

    fun launchReconnectTimeout(block: suspend CoroutineScope.() -> Unit) {
        reconnectTimeoutJob?.cancel()
        reconnectTimeoutJob = launchBlock(block = block)
    }

    fun launchNotActionTimeout(block: suspend CoroutineScope.() -> Unit) {
        notActionTimeoutJob?.cancel()
        notActionTimeoutJob = launchBlock(block = block)
    }

    fun onDestroy() {
        reconnectJob?.cancel()
        reconnectTimeoutJob?.cancel()
        notActionTimeoutJob?.cancel()
        relayConnectJob?.cancel()
        mqttMessageJob?.cancel()

        reconnectJob = null
        reconnectTimeoutJob = null
        notActionTimeoutJob = null
        relayConnectJob = null
        mqttMessageJob = null
    }

    /**
     * Unlike onDestroy, this stops only the reconnect job and leaves the timeout and other jobs
     * running.
     */
    fun cancelReconnect() {
        reconnectJob?.cancel()
        reconnectJob = null
    }

    fun launchRelayConnect(block: suspend CoroutineScope.() -> Unit) {
        relayConnectJob?.cancel()
        relayConnectJob = launchBlock(block = block)
    }
}
