/*
 * Serves as a no-argument callback that toggles select-all on the document view model, then sums
 * the selected files across document pages and pushes that total back as an update.
 */
package app.docselect

import cn.i4.transfer.model.DocResUiState
import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SelectedDocCountCalculator(private val viewModel: SelectDocFileViewModel) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Toggling comes first, so the counts read below already reflect the new selection.
        viewModel.toggleSelectAll();
        val count = Ref.IntRef()
        val docPages = ((viewModel.uiStateFlow.value) as DocUiState).docPages
        // sum the selected files of every document page
        for (index in 0 until minOf(viewModel.docResStates.size, docPages.size)) {
            count.element += ((viewModel.docResFlow(docPages[index].kind).value) as DocResUiState).selectedCount
        }
        viewModel.update(SetSelectCountUpdate(count))
    }

}
