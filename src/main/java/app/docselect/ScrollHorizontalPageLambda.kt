/*
 * Composable callback that captures the column scope, padding, UI state, pager state and view
 * model at creation. It forwards them, in that order, to DocPageList.
 */
package app.docselect

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

// Restarts DocPageList with the arguments it was first called with
@OptIn(ExperimentalPagerApi::class)
internal class ScrollHorizontalPageLambda(private val thisScrollHorizontalPage: ColumnScope, private val innerPadding: PaddingValues, private val uiState: DocUiState, private val pagerState: PagerState, private val viewModel: SelectDocFileViewModel, private val changed: Int) {
    /**
     * Invoke this only during composition. The stored values are fixed vals, so a newer uiState
     * reaches DocPageList only through a new instance of this class.
     */
    @Composable
    operator fun invoke() {
        DocPageList(
            thisScrollHorizontalPage,
            innerPadding,
            uiState,
            pagerState,
            viewModel
        )
    }
}
