package ui.keyboard.shortcut

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState

/** Content of one top-category tab: draws [keyTopData] with its click handler. */
class KeyTopContentLambda(
    val modifier: Modifier,
    val keyTopData: KeyboardShortcutTopState,
    val onKeyTopClick: (KeyboardShortcutTopState) -> Unit,
) {
    @Composable
    operator fun invoke() {
        KeyTopItem(modifier, keyTopData, onKeyTopClick)
    }
}
