package app.docselect

import androidx.lifecycle.viewModelScope
import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import o0O0oOOO.o00O000_2

internal class DocPageSelectCollector(private val uiState: DocUiState, private val viewModel: SelectDocFileViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Assumes the emitted index is within docPages; a larger one throws.
        uiState.docPages.get(index = value).type.let { It2 ->
            viewModel.selectDocType = It2
            // Loading runs in a separate coroutine, so toggleSelectAll below runs without waiting
            // for it.
            viewModel.viewModelScope.launch(o00O000_2.OooO0O0) { viewModel.loadDocType(It2) }
            viewModel.toggleSelectAll()
        }
    }
}
