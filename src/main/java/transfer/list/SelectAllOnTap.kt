/*
 * Tap callback that calls the given selection-change handler with true on every call.
 */
package transfer.list

class SelectAllOnTap(private val selectStateChange: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        selectStateChange(true)
    }
}
