/*
 * Flow collector for the reconnect tick flow.
 */
package app.connect.relay

import kotlinx.coroutines.flow.FlowCollector

/** On each tick, reconnects the socket through [relayMessage] while the reconnect is incomplete. */
internal class ReconnectIntervalRelay(
    private val relayMessage: OnRelayCompleteMessage,
    private val repository: ReconnectRepositoryImpl
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Checked on every tick with false passed to getFilterManage. Once isReConnectComplete is
        // set, ticks do nothing, but the flow itself keeps running.
        if (!repository.getFilterManage(false).isReConnectComplete) {
            relayMessage()
        }
    }
}
