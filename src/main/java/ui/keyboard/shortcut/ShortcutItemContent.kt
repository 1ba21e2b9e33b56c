package ui.keyboard.shortcut

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

/** Cell content of the keyboard grid: one key at full width and 53 dp high. */
class ShortcutItemContent(
    val post: KeyboardShortcutState,
    val onKeyClick: (KeyboardShortcutState) -> Unit,
    ) {
    @Composable
    operator fun invoke() {
        KeyboardShortcutItem(
            Modifier.fillMaxWidth(1.0f).height(53.dp),
            post,
            onKeyClick,
        )
    }
}
