/*
 * Forwards each RelayInfo downstream only while the video session's encryption flag is set, and
 * checks the flag again at every emit.
 */
package app.connect.relay

import cn.i4.frame.data.model.RelayInfo
import kotlinx.coroutines.flow.FlowCollector
import app.desktop.state.VideoSessionState

internal class RemoteConnectFilterCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values of any other type fail this cast.
        value as RelayInfo
        val decoderMode = VideoSessionState.decoderMode
        if (VideoSessionState.encryptEnabled) {
            upstream.emit(value)
        }
    }
}
