/*
 * Default retry callback for ControllerContent; invoking it does nothing.
 */
package app.control.actions

object NoOpRetryClick : () -> Unit {
    override fun invoke() {
    }
}
