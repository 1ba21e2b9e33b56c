/*
 * Renders one lazy-list row for the entry at a given index. The row color follows the entry's
 * selected flag, read from the current shared theme state. The box is 60 dp high and full width,
 * and its centered text shows the entry's current name. A click passes that entry to the callback.
 */
package app.shortcut.keys

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.config.ConfigValues
import app.remote.modifier.clickWithRippleDefaults
import app.theme.SharedState
import app.ui.text.StyledText
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import ui.modifier.backgroundShapeStroke

class ShortcutListItemsLambda(
    private val items: List<CustomShortcutKeysTable>,
    private val threeItemClick: (CustomShortcutKeysTable) -> Unit
) {
    @Composable
    fun LazyItemScope.apply(index: Int) {
        // The index must lie inside items, as there is no bounds check here.
        val item = items[index]
        val color = with(SharedState.defaultState.current) {
            if (item.selected) {
                selectedItemColor
            } else
                itemColor
        }
        // Clip comes before the click modifier so the ripple stays inside the item shape; the
        // padding comes last and only insets the text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .backgroundShapeStroke(
                    color = color
                )
                .clip(ConfigValues.itemShape)
                .clickWithRippleDefaults({ threeItemClick(item) })
                .padding(horizontal = 2.dp)
        ) {
            StyledText(
                text = item.getCurrentName(),
                modifier = Modifier.align(Alignment.Center),
                color = with(SharedState.defaultState.current) { textColor },
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
