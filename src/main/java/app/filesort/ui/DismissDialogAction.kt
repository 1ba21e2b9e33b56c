/*
 * Adapts a Boolean callback into a no-argument action passing false.
 */
package app.filesort.ui

class DismissDialogAction(val createDialogChange: (Boolean) -> Unit): () -> Unit {
    override fun invoke() {
        createDialogChange.invoke(false)
    }
}
