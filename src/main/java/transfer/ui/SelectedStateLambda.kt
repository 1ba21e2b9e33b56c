/*
 * Callable adapter that always passes true to its state-change callback.
 */
package transfer.ui

class SelectedStateLambda(private val selectStateChange: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        selectStateChange(true)
    }
}
