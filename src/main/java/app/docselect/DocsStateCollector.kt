/*
 * Pushes each loaded list of transfer files into one document type's state flow, storing the list
 * and a list state derived from it. It then calls toggleSelectAll on the view model.
 */
package app.docselect

import cn.i4.transfer.model.DocResUiState
import app.transfer2.TransferFileRes
import app.ui.state.toListState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class DocsStateCollector(
    val docResFlow: MutableStateFlow<DocResUiState>,
    val viewModel: SelectDocFileViewModel
) : FlowCollector<List<TransferFileRes>> {

    override suspend fun emit(value: List<TransferFileRes>) {
        docResFlow.update { it.copy(docs = value, lazyState = value.toListState()) }
        // Runs only after the flow has been updated, so the view model sees the new docs.
        viewModel.toggleSelectAll()
    }
}
