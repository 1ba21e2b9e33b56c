/*
 * Invokable composable holding a row scope and one shortcut entry; calling it passes the entry to
 * that scope's KeyboardKeyCombinationWidgetGridText.
 */
package app.shortcut.keys

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

class ShortcutGridTextLambda(private val scope : RowScope, private val item : CustomShortcutKeysTable) {
    @Composable
    operator fun invoke() {
       scope.KeyboardKeyCombinationWidgetGridText(item)
    }
}
