package app.docselect

import Oooo00o.Oooo0_2
import app.docs.ui.DocResScreen
import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import o0O00oO0.OooOOO0_2

internal class HorizontalPagerItemLambda(private val uiState: DocUiState, private val viewModel: SelectDocFileViewModel, private val selectedStateChange: () -> Unit) : (OooOOO0_2, Int, Oooo0_2, Int) -> Unit {
    override fun invoke(thisHorizontalPager: OooOOO0_2, page: Int, composer: Oooo0_2, changed: Int) {
        // When the page flags are unset, marks page as changed (32) or unchanged (16) by asking
        // the composer.
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.OooO(page)) 32 else 16) else changed
        // Skips the page when its index has not changed and the composer allows skipping
        if ((dirty and 0x2d1) == 144 && composer.OooOOoo()) {
            composer.OooOo()
        } else {
            // A page whose type has no state in docResStates renders nothing instead of failing.
            uiState.docPages.get(page).type.let { It ->
                viewModel.docResStates.get(It)?.let { docResState ->
                    DocResScreen(docResState, SelectedCountUpdateLambda(docResState, selectedStateChange), composer, 8, 0)
                }
            }
        }
    }
}
