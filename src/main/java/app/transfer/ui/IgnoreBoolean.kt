/*
 * Discards the Boolean it receives, as a shared no-op for (Boolean) -> Unit callbacks.
 */
package app.transfer.ui

object IgnoreBoolean : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
