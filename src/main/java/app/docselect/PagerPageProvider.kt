package app.docselect

import o0O00oO0.OooOOOO_2

/**
 * Reads the pager's page each time it is called, for use as a flow source.
 */
internal class PagerPageProvider(private val pagerState: OooOOOO_2) : () -> Int {

    override fun invoke(): Int = pagerState.OooOO0()
}
