/*
 * Provides a shared no-argument function that does nothing and returns Unit.
 */
package app.loginmanage

import app.functions2.NullaryFunction

internal object ReturnUnitAction : NullaryFunction<Any> {
    override fun invoke(): Any {
        return Unit
    }
}
