/*
 * A shared function object that does nothing, used as a default click callback.
 */
package app.lazylist

object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
