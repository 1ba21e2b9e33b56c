package app.report

import kotlinx.coroutines.flow.FlowCollector

/**
 * Lambda for handling heartbeat report signal
 */
internal object HeartbeatReportCollector : FlowCollector<Long> {
    /**
     * Ignores the emitted value and sends basic info tagged with menu ID 10001 for every signal.
     */
    override suspend fun emit(p1: Long) {
        buildBasicInfoJson(ConnectMenuReportBuilder).logReport()
    }
}
