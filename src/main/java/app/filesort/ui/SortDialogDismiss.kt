/*
 * Wraps a callback as a no-argument function that always passes false.
 */
package app.filesort.ui

//排序
class SortDialogDismiss(private val sortDialogChange: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        sortDialogChange(false)
    }
}
