package transfer.list

import androidx.compose.foundation.pager.PagerState
import app.transfer2.TransferKind

class PageLoadSuspend(private val pageState: PagerState, private val kind: TransferKind) {
    /**
     * Scrolls to page 1 for Download and page 0 for every other kind.
     */
    suspend operator fun invoke() {
        // Downloads are shown on the second page, uploads on the first.
        val page = if (kind == TransferKind.Download) 1 else 0
        pageState.animateScrollToPage(page)
    }
}
