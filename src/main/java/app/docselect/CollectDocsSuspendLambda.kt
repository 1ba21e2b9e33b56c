package app.docselect

import app.transfer2.TransferFileRes
import kotlinx.coroutines.flow.FlowCollector
import o0O0oOo.o00000O_2

/**
 * Buffers every item from the source, then emits them as one list only after the source completes.
 */
internal suspend fun FlowCollector<List<TransferFileRes>>.collectDocs(source: o00000O_2<TransferFileRes>) {
    val docs: MutableList<TransferFileRes> = ArrayList<TransferFileRes>()
    source.OooO00o(CollectDocsCollector(docs))
    emit(docs)
}
