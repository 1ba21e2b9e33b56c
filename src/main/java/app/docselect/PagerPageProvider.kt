/*
 * Returns the pager's current page; when read inside snapshotFlow, this read lets the flow notice
 * page changes.
 */
package app.docselect

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal class PagerPageProvider(private val pagerState: PagerState) : () -> Int {

    override fun invoke(): Int = pagerState.currentPage
}
