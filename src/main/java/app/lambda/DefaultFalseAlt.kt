/*
 * A second no-argument function object that always returns false as Any, the same as DefaultFalse.
 */
package app.lambda

object DefaultFalseAlt : () -> Any {
    override fun invoke(): Any {
        return false;
    }
}
