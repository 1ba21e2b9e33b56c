/*
 * Another empty no-argument callback, kept as its own singleton object.
 */
package app.cmd.edit

internal object NoOpCallbackTwo: () -> Unit {
    override fun invoke() {
    }
}
