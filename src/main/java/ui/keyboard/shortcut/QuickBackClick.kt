/*
 * Wraps a callback as a function object that forwards each invocation.
 */
package ui.keyboard.shortcut

class QuickBackClick(
    private val onQuickBackClick: () -> Unit
):(() -> Unit) {
    override fun invoke() {
        onQuickBackClick()
    }

}
