/*
 * Renders one grid cell by index. It looks up the key in items and draws it through
 * ShortcutItemContent on a raised, 4 dp rounded surface, forwarding clicks with that key's state.
 */
package ui.keyboard.shortcut

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

/** Grid item content: the key at [index] on a rounded, raised surface. */
class ShortcutItemsContent(
    val items: List<KeyboardShortcutState>,
    val onKeyClick: (KeyboardShortcutState) -> Unit,
) {
    @Composable
    operator fun invoke(index: Int) {
        // Index must lie within items; any other value throws IndexOutOfBoundsException.
        val item = items[index]
        Surface(
            modifier = Modifier.padding(2.5.dp),
            shape = keyShape(),
            color = MaterialTheme.colors.surface,
            elevation = 2.dp,
        ) {
            ShortcutItemContent(item, onKeyClick)()
        }
    }
}
