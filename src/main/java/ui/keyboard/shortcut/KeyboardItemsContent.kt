package ui.keyboard.shortcut

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

/**
 * Item content for the grid, a class form of the item lambda in addMoreStateItems that delegates
 * the cell to ShortcutItemContent.
 */
class KeyboardItemsContent(
    val items: List<KeyboardShortcutState>,
    val onKeyClick: (KeyboardShortcutState) -> Unit
) {
    @Composable
    operator fun invoke(index: Int) {
        val itemState = items[index]
        Surface(
            modifier = Modifier.padding(2.5.dp),
            shape = keyShape(),
            color = MaterialTheme.colors.surface,
            elevation = 2.dp,
        ) {
            ShortcutItemContent(itemState, onKeyClick)()
        }
    }
}
