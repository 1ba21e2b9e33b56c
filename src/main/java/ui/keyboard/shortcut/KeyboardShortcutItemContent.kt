/*
 * Holds one shortcut state and its click callback, so the key can be drawn later by calling the
 * object inside composition. Each call draws a KeyboardShortcutItem that fills the width and is
 * 48dp high.
 */
package ui.keyboard.shortcut

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

class KeyboardShortcutItemContent(
    private val post: KeyboardShortcutState,
    private val onKeyClick: (KeyboardShortcutState) -> Unit,
){

    @Composable
    operator fun invoke() {
        KeyboardShortcutItem(
            modifier = Modifier.fillMaxWidth().height(48.dp), state = post, onKeyClick = onKeyClick,
        )
    }
}
