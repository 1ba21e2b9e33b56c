/*
 * Reacts to each pager page index. It looks up that page in the captured uiState's docPages, makes
 * the page's kind the current doc type, loads that page's options and then refreshes the
 * select-all state.
 */
package app.docselect

import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class DocPageSelectCollector(private val uiState: DocUiState, private val viewModel: SelectDocFileViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // An index outside docPages throws here, because List.get checks bounds.
        uiState.docPages.get(index = value).let { It2 ->
            viewModel.currentDocType = It2.kind
            viewModel.searchOptionRes(It2)
            viewModel.toggleSelectAll()
        }
    }
}
