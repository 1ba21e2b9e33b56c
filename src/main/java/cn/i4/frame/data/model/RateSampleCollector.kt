/*
 * Turns each tick of a Long flow into one sampling step on a shared RemoteDetailsData, then passes
 * that same object to the callback; the tick value itself is unused.
 */
package cn.i4.frame.data.model

import kotlinx.coroutines.flow.FlowCollector

internal class RateSampleCollector(private val remoteDetailsData: RemoteDetailsData, private val dataResult: (RemoteDetailsData) -> Unit): FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        remoteDetailsData.connectTime = System.currentTimeMillis() - remoteDetailsData.connectionSuccessTime

                // These are deltas since the previous tick, e.g. totals of 5000 after 3000 give a
                // speed of 2000.
                remoteDetailsData.speed = remoteDetailsData.transferSize - remoteDetailsData.transferSizeLast
                remoteDetailsData.frameRate = remoteDetailsData.transferCount - remoteDetailsData.transferCountLast
                remoteDetailsData.transferSizeLast = remoteDetailsData.transferSize
                remoteDetailsData.transferCountLast = remoteDetailsData.transferCount

                dataResult.invoke(remoteDetailsData)

    }

}
