package transfer.navigation

import OooOOOO.o00000OO_2
import OooOOOO.o000oOoO_2

/**
 * Ignores scope; passes IntArgMapperTwo to o00000OO_2.OooOOO0 and returns its result unchanged.
 */
object HostRouteBuilder : (o000oOoO_2) -> Any? {
    override fun invoke(scope: o000oOoO_2): Any? = o00000OO_2.OooOOO0(IntArgMapperTwo)
}
