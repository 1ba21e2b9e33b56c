/*
 * Invokable composable that holds one shortcut entry and renders it through DoubleTextItem when
 * called.
 */
package app.shortcut.keys

import androidx.compose.runtime.Composable
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

class ShortcutItemLambda(private val item : CustomShortcutKeysTable) {
    @Composable
    operator fun invoke() {
        DoubleTextItem(item)
    }
}
