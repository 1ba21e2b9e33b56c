package app.docselect

import OooO0o.OooO00o_2
import Oooo00o.Oooo0_2
import app.transfer2.TransferType
import o0O00oO0.OooOOOO_2

// Restarts DocListContent with the arguments it was first called with
internal class DocListContentLambda(private val pagerState: OooOOOO_2, private val pageTransfer: List<TransferType>, private val changed: Int) : (Oooo0_2, Int) -> Unit {
    override fun invoke(composer: Oooo0_2, force: Int) {
        // Setting bit 0 of the changed flags forces the restarted call to recompose instead of
        // skipping on unchanged arguments.
        DocListContent(pagerState, pageTransfer, composer, OooO00o_2.o000O0O0(changed or 1))
    }
}
