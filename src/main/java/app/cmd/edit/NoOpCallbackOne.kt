/*
 * Reusable no-argument callback whose invoke does nothing when called.
 */
package app.cmd.edit

internal object NoOpCallbackOne: () -> Unit {
    override fun invoke() {
    }
}
