package transfer.navigation

import OooOOOO.o000OO0O_2
import OooOOOO.o000oOoO_2

/**
 * Ignores scope; returns o000OO0O_2.OooO00o, not the o000O_2 value.
 */
object EmptyRouteBuilderThree : (o000oOoO_2) -> Any? {
    override fun invoke(scope: o000oOoO_2): Any? = o000OO0O_2.OooO00o
}
