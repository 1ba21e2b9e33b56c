/*
 * A singleton no-op for any parameter typed () -> Unit.
 */
package app.transfer.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
