/*
 * Empty action, the default for RemoteBootContent's remote boot button.
 */
package app.devicecontrol

object NoOpClickAction : () -> Unit {
    override fun invoke() {
    }
}
