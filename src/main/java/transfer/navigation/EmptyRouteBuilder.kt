package transfer.navigation

import OooOOOO.o000O_2
import OooOOOO.o000oOoO_2

/**
 * Ignores scope and always returns the same o000O_2.OooO00o value.
 */
object EmptyRouteBuilder : (o000oOoO_2) -> Any? {
    override fun invoke(scope: o000oOoO_2): Any? = o000O_2.OooO00o
}
