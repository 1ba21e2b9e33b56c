/*
 * Collects the whole source flow into a fresh list, then emits that list once after the source
 * completes; an empty source emits an empty list.
 */
package app.docselect

import app.transfer2.TransferFileRes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

internal suspend fun FlowCollector<List<TransferFileRes>>.collectDocs(source: Flow<TransferFileRes>) {
    val docs: MutableList<TransferFileRes> = ArrayList<TransferFileRes>()
    source.collect(CollectDocsCollector(docs))
    emit(docs)
}
