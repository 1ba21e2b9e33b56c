/*
 * Wraps a Boolean callback as a no-argument action that always passes false.
 */
package transfer.ui

class SelectStateReset(
    private val selectStateChange: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        selectStateChange(false)
    }
}
