/*
 * Builds the content of each cell in a lazy grid of custom shortcut key groups. The returned
 * composable lambda takes a grid index and reads items[index], so the index must lie within the
 * list. It fills a full-width, 86 dp box with unit9 when the entry is selected and with unit2
 * otherwise, and sends taps on the box to oneItemClick. A small close icon calls oneItemCleanClick
 * with the same entry.
 */
package app.shortcut.keys

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.SharedState
import app.ui.modifier.clickableIcon
import app.ui.modifier.clickableItem
import app.ui.text.StyledText as Text
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import cn.i4.remote.R

/**自定义键组列表中每一项的内容*/
fun CustomShortcutItemsContent(
    /**自定义键组数据*/
    items: List<CustomShortcutKeysTable>,
    /**自定义键组项目单击事件*/
    oneItemClick: (CustomShortcutKeysTable)->Unit,
    /**自定义键组项目清除键值*/
    oneItemCleanClick:(CustomShortcutKeysTable)->Unit
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val data = items[index]
    val color = if (data.selected) SharedState.defaultState.current.unit9 else SharedState.defaultState.current.unit2
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(86.dp)
            .background(color)
            .clip(CircleShape)
            .clickableItem(onClick = { oneItemClick(data) })
            .padding(horizontal = 2.dp)
    ) {

        // The label is centred on both axes, so its place stays the same whether or not the close
        // icon is drawn in the corner.
        Text(
            text = data.getCurrentName(),
            modifier = Modifier.align(Alignment.Center),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            color = SharedState.defaultState.current.textColor,
        )
        // keycodes is nullable, and null counts as size 0 in the check below. For example,
        // keycodes = null or [] with controllerType = null gives 0 > 0, which is false, so no icon
        // is shown. Either a non-empty keycodes or any non-null controllerType shows it.
        val keycodes = data.keycodes
        //有键值或手柄类型时显示清除按钮
        if((keycodes?.size ?: 0) > 0 || data.controllerType != null){
            // The icon has its own clickable, so a tap on these 20 dp clears the entry instead of
            // selecting it. Because padding comes after clickableIcon, the whole 20 dp stays
            // tappable.
            Image(
                painter = painterResource(R.drawable.control_svg_shortcut_keys_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp)
                    .clickableIcon(onClick = { oneItemCleanClick(data) })
                    .padding(2.dp)
            )
        }
    }
}
