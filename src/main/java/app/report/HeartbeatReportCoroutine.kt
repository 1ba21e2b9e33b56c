/*
 * Collects a throttled flow configured with a 30-minute period and handles each emission with
 * HeartbeatReportCollector.
 */
package app.report

import app.helper.createThrottledFlowWithTimeout
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.HeartbeatReportCoroutine() {
    // Collect the 30-minute heartbeat flow
    createThrottledFlowWithTimeout(30L, TimeUnit.MINUTES, true, 1).collect(HeartbeatReportCollector)
}
