/*
 * Action that does nothing, used as a default callback value.
 */
package app.cmd.edit

object NoopAction : () -> Unit {
    override fun invoke() {}
}
