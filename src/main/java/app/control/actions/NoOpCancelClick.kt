/*
 * Default cancel callback for ControllerContent; invoking it does nothing.
 */
package app.control.actions

object NoOpCancelClick : () -> Unit {
    override fun invoke() {
    }
}
