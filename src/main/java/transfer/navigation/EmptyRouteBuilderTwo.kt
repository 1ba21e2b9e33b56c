package transfer.navigation

import OooOOOO.o000O_2
import OooOOOO.o000oOoO_2

/**
 * Returns exactly what EmptyRouteBuilder returns, ignoring scope.
 */
object EmptyRouteBuilderTwo : (o000oOoO_2) -> Any? {
    override fun invoke(scope: o000oOoO_2): Any? = o000O_2.OooO00o
}
