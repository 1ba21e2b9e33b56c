package transfer.navigation

import OooOOOO.o00000OO_2
import OooOOOO.o000oOoO_2

/**
 * Ignores scope; the result depends only on IntArgMapperThree being passed to o00000OO_2.OooOOO0.
 */
object ListRouteBuilder : (o000oOoO_2) -> Any? {
    override fun invoke(scope: o000oOoO_2): Any? = o00000OO_2.OooOOO0(IntArgMapperThree)
}
