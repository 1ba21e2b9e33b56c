package app.docselect

import OooOooo.j2
import Oooo00o.Oooo0_2
import OoooOOo.t3

internal object TopBarContentLambda : (Oooo0_2, Int) -> Unit {
    override fun invoke(composer: Oooo0_2, changed: Int) {
        // Skips drawing when the flags show no change and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.OooOOoo()) {
            composer.OooOo()
        } else {
            j2.OooO00o.OooO00o(null, 0.0f, t3.OooO0o, composer, 384, 3)
        }
    }
}
