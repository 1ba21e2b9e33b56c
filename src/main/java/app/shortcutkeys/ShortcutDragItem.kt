/*
 * Draws one row of the shortcut list inside a BoxScope, with the item's current name at the start
 * and a drag icon at the end. The shadow depth comes from the elevation State, read during
 * composition, so a new elevation value recomposes the row. A tap on the row runs
 * DrawerCloseAction for this item. The icon's modifier chain starts from dragHandle, tied to the
 * given DrawerStateHolder.
 */
package app.shortcutkeys

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import cn.i4.remote.R
import androidx.compose.foundation.layout.BoxScope
import app.drawer.sliding.DrawerStateHolder
import app.drawer.sliding.dragHandle
import app.remote.modifier.clickWithRipple
import app.theme.LocalAppColors
import app.widget.AppText

@Composable
fun BoxScope.ShortcutDragItem(
    elevation: State<Dp>,
    item: CustomShortcutKeysTable,
    state: DrawerStateHolder
) {

    val itemLayoutModifier = Modifier
        .shadow(elevation = elevation.value)
        .fillMaxWidth()
        .height(height = 60.dp)
        .background(color = LocalAppColors.current.background)
        .clickWithRipple(DrawerCloseAction(item))

    Box(
        modifier = itemLayoutModifier,
        contentAlignment = Alignment.Center
    ) {
        AppText(
            text = item.getCurrentName(),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp)
        )

        // This click modifier is set with ripple off and comes after the drag handle in the chain.
        Image(
            painter = painterResource(id = R.drawable.control_svg_drag),
            contentDescription = null,
            modifier = dragHandle(state)
                .clickWithRipple(ripple = false)
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
                .size(30.dp)
        )
    }

}
