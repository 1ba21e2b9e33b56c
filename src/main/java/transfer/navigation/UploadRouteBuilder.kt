package transfer.navigation

import OooOOOO.o00000OO_2
import OooOOOO.o000oOoO_2

/**
 * Ignores scope; uses OooOO0 rather than OooOOO0, with IntArgMapper.
 */
object UploadRouteBuilder : (o000oOoO_2) -> Any? {
    override fun invoke(scope: o000oOoO_2): Any? = o00000OO_2.OooOO0(IntArgMapper)
}
