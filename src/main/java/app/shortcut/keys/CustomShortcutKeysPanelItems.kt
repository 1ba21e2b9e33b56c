/*
 * Builds the custom shortcut key row and the key-combination grid. Footer buttons and key tiles
 * share one look: they are clipped to ConfigValues.itemShape and painted with the theme's item
 * background, and their clicks go back to the caller's lambdas instead of being handled here. The
 * small extensions give shorthands for shape, colour and state updates. A grid cell's colour
 * follows the item's selected flag.
 */
package app.shortcut.keys

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.config.ConfigValues
import cn.i4.control.ui.page.control.state.ControllerUIState
import app.model.ContentType
import app.theme.UnitValues
import app.ui.modifier.clickableIcon
import app.ui.modifier.clickableItem
import app.ui.text.StyledText
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import cn.i4.remote.R
import theme.LocalAppColors

/** Shape of a shortcut key tile (the one backgroundShapeStroke draws by default). */
val ConfigValues.itemShape: Shape get() = getLazyConfig5()

/** Background of a selected shortcut key. */
val UnitValues.selectedItemColor: Color get() = itemSelected

/** Background of a shortcut key that is not selected. */
val UnitValues.itemColor: Color get() = itemBackground

/** Applies [function] to the controller's ui state. */
fun ControllerViewModel.updateState(function: (ControllerUIState) -> ControllerUIState) = update { function(this) }

/** Close and settings buttons at the start of the custom shortcut key row. */
@Composable
fun FooterButtonsContent(closeClick: () -> Unit, settingClick: () -> Unit) {
    // fillMaxHeight makes the row as tall as its parent allows; the buttons sit centred in it with
    // 5 dp between them.
    Row(
        modifier = Modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Close comes first, then settings; each button only calls the lambda it was given.
        FooterButton(R.drawable.public_svg_close_stroke, closeClick)
        FooterButton(R.drawable.main_svg_setting, settingClick)
    }
}

@Composable
private fun FooterButton(icon: Int, onClick: () -> Unit) {
    // Order matters. Clipping before the background cuts the colour to the tile shape, and
    // clickableIcon comes after both, so its ripple and touch area follow the clipped 60 dp
    // square.
    Box(
        modifier = Modifier
            .size(60.dp)
            .clip(ConfigValues.itemShape)
            .background(LocalAppColors.current.itemBackground)
            .clickableIcon(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // No content description is given, so accessibility services treat the icon as decorative.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/** One custom shortcut key of the row; a click hands the key to [itemClick]. */
@Composable
fun ShortcutItemsContent(item: CustomShortcutKeysTable, itemClick: (CustomShortcutKeysTable) -> Unit) {
    // The height is fixed at 60 dp, but widthIn(min) lets long names widen the tile. The padding
    // comes after the click modifier, so the 10 dp margin lies inside the clickable area.
    Box(
        modifier = Modifier
            .height(60.dp)
            .widthIn(min = 60.dp)
            .clip(ConfigValues.itemShape)
            .background(LocalAppColors.current.itemBackground)
            .clickableItem(onClick = { itemClick(item) })
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // Read into a local so the null check smart-casts it to a non-null resource id for
        // painterResource.
        val image = item.keycodeImage
        // A named key shows its name; an unnamed image key shows its image.
        if (image != null && item.type == ContentType.image.code && item.nickName.isNullOrEmpty()) {
            // All three conditions must hold. A key with a nickname shows that text even when it
            // has an image.
            Image(painter = painterResource(id = image), contentDescription = null, modifier = Modifier.size(24.dp))
        } else {
            // Named keys, non-image keys and image keys without a drawable all land here and show
            // getCurrentName's text, centred, on up to two lines.
            StyledText(
                text = item.getCurrentName(),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                color = LocalAppColors.current.textPrimary,
                maxLines = 2
            )
        }
    }
}

/** A key's text in a cell of the key combination grid; cells of a row share its width. */
@Composable
fun RowScope.KeyboardKeyCombinationWidgetGridText(item: CustomShortcutKeysTable) {
    // weight(1f, true) splits the row evenly and fills each share; for example, four cells in a
    // 320 dp row get 80 dp each. The padding comes before the clip and background, so the 7 dp
    // below each cell stays uncoloured.
    Box(
        modifier = Modifier
            .padding(bottom = 7.dp)
            .weight(1f, true)
            .height(50.dp)
            .clip(ConfigValues.itemShape)
            .background(if (item.selected) LocalAppColors.current.itemSelected else LocalAppColors.current.itemBackground),
        contentAlignment = Alignment.Center
    ) {
        // A null selectText shows an empty cell rather than the text "null".
        StyledText(
            text = item.selectText ?: "",
            modifier = Modifier.padding(2.dp),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            color = LocalAppColors.current.textPrimary
        )
    }
}
