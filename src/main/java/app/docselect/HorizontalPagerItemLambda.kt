/*
 * Renders one pager page. The page index is mapped to its doc kind, that kind's state is looked up
 * in docResStates, and DocResScreen is shown with a callback that keeps that list's selected count
 * current.
 */
package app.docselect

import androidx.compose.runtime.Composable
import app.docs.ui.DocResScreen
import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel

internal class HorizontalPagerItemLambda(private val uiState: DocUiState, private val viewModel: SelectDocFileViewModel, private val selectedStateChange: () -> Unit) {
    @Composable
    operator fun invoke(page: Int) {
        uiState.docPages.get(page).kind.let { It ->
            viewModel.docResStates.get(It)?.let { docResState ->
                DocResScreen(docResState, SelectedCountUpdateLambda(docResState, selectedStateChange))
            }
        }
    }
}
