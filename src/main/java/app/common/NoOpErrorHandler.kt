/*
 * Error callback that takes any Exception and discards it without action.
 */
package app.common

import app.functions2.UnaryFunction

object NoOpErrorHandler : UnaryFunction<Exception, Unit> {
    override fun invoke(error: Exception) {
        // no-op
    }
}
