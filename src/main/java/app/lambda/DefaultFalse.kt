/*
 * A no-argument function object that always returns false, boxed as Any.
 */
package app.lambda

object DefaultFalse : () -> Any {
    override fun invoke(): Any {
        return false;
    }
}
