/*
 * Composable callback object that captures a pager state and its transfer-type pages at creation
 * and passes them unchanged to DocListContent.
 */
package app.docselect

import androidx.compose.runtime.Composable
import app.transfer2.TransferType
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

// Restarts DocListContent with the arguments it was first called with
@OptIn(ExperimentalPagerApi::class)
internal class DocListContentLambda(private val pagerState: PagerState, private val pageTransfer: List<TransferType>, private val changed: Int) {
    /**
     * Call this only during composition, because DocListContent is itself composable.
     */
    @Composable
    operator fun invoke() {
        DocListContent(pagerState, pageTransfer)
    }
}
