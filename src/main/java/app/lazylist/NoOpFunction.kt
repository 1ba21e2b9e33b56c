/*
 * A shared callback that takes a nullable string and ignores it.
 */
package app.lazylist

import app.functions2.UnaryFunction

object NoOpFunction : UnaryFunction<String?, Unit> {
    override fun invoke(p0: String?) {}
}
