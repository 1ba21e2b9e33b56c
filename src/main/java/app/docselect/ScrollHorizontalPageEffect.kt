package app.docselect

import OooO0o.OooO00o_2
import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import o0O00oO0.OooOOOO_2

/**
 * Runs on every pager page change and loads that page's doc type.
 */
internal class ScrollHorizontalPageEffect(private val pagerState: OooOOOO_2, private val viewModel: SelectDocFileViewModel, private val uiState: DocUiState) {
    suspend operator fun invoke() {
        // Turns the page provider into a flow and collects each page index through
        // DocPageSelectCollector.
        OooO00o_2.o000O0O(PagerPageProvider(pagerState))
            .OooO00o(DocPageSelectCollector(uiState, viewModel))
    }
}
