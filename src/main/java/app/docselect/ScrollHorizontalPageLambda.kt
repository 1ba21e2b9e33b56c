package app.docselect

import OooO0o.OooO00o_2
import OooOo0.o000000O_2
import Oooo00o.Oooo0_2
import androidx.compose.foundation.layout.PaddingValues
import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import o0O00oO0.OooOOOO_2

// Restarts DocPageList with the arguments it was first called with
internal class ScrollHorizontalPageLambda(private val thisScrollHorizontalPage: o000000O_2, private val innerPadding: PaddingValues, private val uiState: DocUiState, private val pagerState: OooOOOO_2, private val viewModel: SelectDocFileViewModel, private val changed: Int) : (Oooo0_2, Int) -> Unit {
    override fun invoke(composer: Oooo0_2, force: Int) {
        // Setting bit 0 of the changed flags forces this restart to recompose rather than skip.
        DocPageList(
            thisScrollHorizontalPage,
            innerPadding,
            uiState,
            pagerState,
            viewModel,
            composer,
            OooO00o_2.o000O0O0(changed or 1)
        )
    }
}
