/*
 * Builds lazy-grid content with one shortcut key cell per state, all sharing one click handler.
 */
package ui.keyboard.shortcut

import androidx.compose.foundation.lazy.grid.LazyGridScope
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

internal class QuickKeyGridContent(
    private val quickStates: List<KeyboardShortcutState>,
    private val onKeyClick: (KeyboardShortcutState) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Cells are built by index in list order; an empty list adds none.
        scope.items(
            count = quickStates.size,
            itemContent = { index ->
                ShortcutKeyItem(state = quickStates[index], onClick = onKeyClick)
            },
        )
    }
}
