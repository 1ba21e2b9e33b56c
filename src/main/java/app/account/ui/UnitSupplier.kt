/*
 * Provides one shared no-argument function whose invocation does nothing.
 */
package app.account.ui

object UnitSupplier : () -> Unit {
    override fun invoke() {}
}
