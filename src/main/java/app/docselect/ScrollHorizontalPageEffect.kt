/*
 * Watches the pager's current page as a snapshot flow. It hands each page index to
 * DocPageSelectCollector, which switches the view model to that page's doc kind.
 */
package app.docselect

import androidx.compose.runtime.snapshotFlow
import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal class ScrollHorizontalPageEffect(private val pagerState: PagerState, private val viewModel: SelectDocFileViewModel, private val uiState: DocUiState) {
    suspend operator fun invoke() {
        // snapshotFlow emits the starting page at once and afterwards only when the page changes.
        // collect suspends for as long as the calling coroutine stays active.
        snapshotFlow(PagerPageProvider(pagerState))
            .collect(DocPageSelectCollector(uiState, viewModel))
    }
}
