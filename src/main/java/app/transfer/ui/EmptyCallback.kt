/*
 * Another stateless () -> Unit that ignores its invocation entirely.
 */
package app.transfer.ui

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
