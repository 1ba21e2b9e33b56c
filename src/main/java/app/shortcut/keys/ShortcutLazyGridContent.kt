package app.shortcut.keys

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

/**网格内容*/
internal fun ShortcutLazyGridContent(
    /**数据*/
    data: List<CustomShortcutKeysTable>,
    /**三项单击事件*/
    threeItemClick: (CustomShortcutKeysTable)-> Unit
): LazyGridScope.() -> Unit = {
    items(
        count = data.size,
        key = null,
        contentType = IndexedItemContent(data, NullContentLambda),
        itemContent = {
            i ->

            Box(modifier = Modifier.clickable(onClick = ItemClickAction2(data[i], threeItemClick)))
        }
    )

}
