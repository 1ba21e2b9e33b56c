package mqtt

import o0OO00o.OooOOO_2

/**
 * Stands in where a completion handler is required but nothing is needed.
 */
object NoOpCallback : (OooOOO_2) -> Unit {
    override fun invoke(token: OooOOO_2) {
        // noOp
    }
}
