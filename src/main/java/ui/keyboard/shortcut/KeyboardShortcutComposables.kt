/*
 * Draws the shortcut keyboard's keys in Compose. QuickKeysSection builds one row: a fixed-column
 * grid of quick keys and a raised back strip. KeyboardShortcutItem draws a single key as its image
 * or its name, and ShortcutKeyItem puts one key on a raised rounded surface. Each click hands the
 * key's own state to onKeyClick, and keyShape gives every key surface the same 4 dp corners.
 */
package ui.keyboard.shortcut

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

/** Shape of every key surface of the shortcut keyboard. */
fun keyShape(): Shape = RoundedCornerShape(4.dp)

/**
 * The quick-keys row: a grid of the common shortcuts taking the remaining width, and the back
 * strip at its end.
 */
@Composable
fun QuickKeysSection(
    quickStates: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit = ShortcutStateNoOp,
    onBackClick: () -> Unit = EmptyAction,
) {
    // Read once per composition; it sets the grid's column count and is passed on to
    // QuickBackBarContent.
    val isPortrait = LocalKeyboardPortraitState.current
    // The grid's weight of 1 with fill set takes all the width the back strip leaves, so the strip
    // keeps its own size at the row's end.
    Row(Modifier.fillMaxWidth(1.0f)) {
        // Four columns in portrait, eight otherwise.
        LazyVerticalGrid(
            GridCells.Fixed(if (isPortrait) 4 else 8),
            Modifier.weight(1.0f, true).padding(2.5.dp),
            content = QuickKeyGridContent(quickStates, onKeyClick)
        )
        // Padding of 5 dp on top and end keeps the strip off the row's edges; its content is
        // rebuilt on each composition from isPortrait and onBackClick.
        Surface(
            modifier = Modifier.padding(top = 5.dp).padding(end = 5.dp),
            shape = keyShape(),
            color = MaterialTheme.colors.surface,
            elevation = 2.dp,
            content = { QuickBackBarContent(isPortrait, onBackClick)() }
        )
    }
}

/** One key: its image when it has one, else its name centred. */
@Composable
fun KeyboardShortcutItem(
    modifier: Modifier,
    state: KeyboardShortcutState,
    onKeyClick: (KeyboardShortcutState) -> Unit = ShortcutStateNoOp,
) {
    val keyboardShortcutState = state
    // Clickable is applied before the image or box is chosen, so the whole key area reports clicks
    // with this state.
    val clickModifier = modifier.clickable { onKeyClick(keyboardShortcutState) }
    val keyRes = keyboardShortcutState.keyRes
    // A non-null keyRes wins, so the name is shown only for keys that have no image.
    if (keyRes != null) {
        // WrapContentSize lets the image keep its own size inside the space the caller's modifier
        // gives it.
        Image(
            painter = painterResource(keyRes),
            contentDescription = null,
            modifier = clickModifier.wrapContentSize()
        )
    } else {
        // KeyName is a string resource id, drawn as one centred line in the onSurface colour at
        // 90% alpha.
        Box(clickModifier, contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(keyboardShortcutState.keyName),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.9f),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

/** A key of the quick-keys grid. */
@Composable
internal fun ShortcutKeyItem(
    state: KeyboardShortcutState,
    onClick: (KeyboardShortcutState) -> Unit,
) {
    // Padding of 2.5 dp on each side puts adjacent keys 5 dp apart.
    Surface(
        modifier = Modifier.padding(2.5.dp),
        shape = keyShape(),
        color = MaterialTheme.colors.surface,
        elevation = 2.dp
    ) {
        // The key's height comes from its content plus 13 dp above and below, unlike the fixed 53
        // dp of ShortcutItemContent.
        KeyboardShortcutItem(Modifier.fillMaxWidth(1f).padding(vertical = 13.dp), state, onClick)
    }
}
