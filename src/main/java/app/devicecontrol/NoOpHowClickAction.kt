/*
 * Empty action, the default for RemoteBootContent's how-to link.
 */
package app.devicecontrol

object NoOpHowClickAction : () -> Unit {
    override fun invoke() {
    }
}
