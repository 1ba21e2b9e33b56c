/*
 * Flow collector that appends each emitted file to the list it was given, in arrival order.
 */
package app.docselect

import app.transfer2.TransferFileRes
import kotlinx.coroutines.flow.FlowCollector

internal class CollectDocsCollector(private val list: MutableList<TransferFileRes>) : FlowCollector<TransferFileRes> {
    override suspend fun emit(value: TransferFileRes) {
        list.add(value)
    }
}
