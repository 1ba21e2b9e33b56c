package app.docselect

import Oooo0oo.o0000OO0_2
import Oooo0oo.o000_2

internal object SelectDocPageComposables {
    @JvmField
    var pageContent: o0000OO0_2 = o000_2.OooO0OO(TopBarContentLambda, 298721418, false)
}
