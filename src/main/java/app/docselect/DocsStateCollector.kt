package app.docselect

import cn.i4.transfer.model.DocResUiState
import cn.i4.transfer.model.FileRes
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import util.UiState

class DocsStateCollector(
    val docResFlow: MutableStateFlow<DocResUiState>,
    val viewModel: SelectDocFileViewModel
) : FlowCollector<List<FileRes>> {

    /**
     * Stores the new list in docResFlow, then recomputes the select-all state so it matches the
     * fresh list.
     */
    override suspend fun emit(value: List<FileRes>) {
        docResFlow.update { it.copy(value, UiState(value)) }
        viewModel.toggleSelectAll()
    }
}
