/*
 * Draws a shortcut keyboard as four stacked rows built from a list of key lists: the letter,
 * number and symbol rows are lazy grids with one column per key, and the third row is a plain Row
 * of weighted keys. Each row's top and bottom padding depends on LocalKeyboardPortraitState, and
 * is zero when it is false. Every key passes its own KeyboardShortcutState to onKeyClick.
 */
package ui.keyboard.shortcut

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState
import cn.i4.remote.R

/**
 * Draws one elevated key inside a Row, sized by weight rather than by a fixed width.
 */
@Composable
internal fun RowScope.KeyboardShortcutKey(
    keyboardShortcutState: KeyboardShortcutState,
    onKeyClick: (KeyboardShortcutState) -> Unit = {},
) {
    // Space and delete keys take a wider share of the row
    val weight =
        if (keyboardShortcutState.keyName == R.string.control_space || keyboardShortcutState.keyName == R.string.control_del) {
            // Weights are relative to the other keys in the same Row: with ten normal keys and one
            // space, the space key gets 1.5789474 / 11.5789474 ≈ 13.6% of the width.
            1.5789474f
        } else 1f
    // With fill = true the key takes its whole weighted share of the row, and the 2.5dp padding is
    // inset inside that share.
    val modifier = Modifier
        .weight(weight, true)
        .padding(2.5.dp)
    Surface(
        modifier = modifier,
        shape = keyShape(),
        color = MaterialTheme.colors.surface,
        elevation = 2.dp
    ) {
        // Every key has a fixed height of 48dp whatever its weight.
        KeyboardShortcutItem(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(48.dp),
            keyboardShortcutState,
            onKeyClick
        )
    }
}

@Composable
internal fun KeyboardShortcutAbcPanel(
    abcStates: List<List<KeyboardShortcutState>>,
    onKeyClick: (KeyboardShortcutState) -> Unit = {},
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // abcStates must hold at least four lists, or indexing it here throws
        // IndexOutOfBoundsException; any entries after the fourth are ignored.
        KeyboardShortcutLetterGrid(abcStates[0], onKeyClick)
        KeyboardShortcutNumberGrid(abcStates[1], onKeyClick)
        KeyboardShortcutColumn(abcStates[2], onKeyClick)
        KeyboardShortcutSymbolGrid(abcStates[3], onKeyClick)
    }
}

@Composable
internal fun KeyboardShortcutLetterGrid(
    mutableList: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit = {},
) {
    // True gives 2.5dp above and 4.5dp below this row; false removes both.
    val booleanValue = LocalKeyboardPortraitState.current
    // A column count equal to the list size keeps all keys on a single row of equal cells; an
    // empty list makes GridCells.Fixed fail, because it requires a count above zero.
    LazyVerticalGrid(
        columns = GridCells.Fixed(mutableList.size),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 2.5.dp)
            .padding(
                top = if (booleanValue) 2.5.dp else 0.dp,
                bottom = if (booleanValue) 4.5.dp else 0.dp
            ),
    ) {
        KeyboardShortcutItems(mutableList, onKeyClick)
    }
}

@Composable
internal fun KeyboardShortcutNumberGrid(
    mutableList: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit = {},
) {
    val booleanValue = LocalKeyboardPortraitState.current
    LazyVerticalGrid(
        columns = GridCells.Fixed(mutableList.size),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.5.dp)
            .padding(
                top = if (booleanValue) 2.5.dp else 0.dp,
                bottom = if (booleanValue) 4.5.dp else 0.dp
            ),
    ) {
        KeyboardShortcutItems(mutableList, onKeyClick)
    }
}

@Composable
internal fun KeyboardShortcutSymbolGrid(
    mutableList: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit = {},
) {
    val booleanValue = LocalKeyboardPortraitState.current
    LazyVerticalGrid(
        columns = GridCells.Fixed(mutableList.size),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 2.5.dp)
            .padding(
                top = if (booleanValue) 2.5.dp else 0.dp,
                bottom = if (booleanValue) 4.5.dp else 0.dp
            ),
    ) {
        KeyboardShortcutItems(mutableList, onKeyClick)
    }
}

/**
 * Unlike the grids, this row lets keys differ in width through KeyboardShortcutKey's weights.
 */
@Composable
internal fun KeyboardShortcutColumn(
    mutableList: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit = {},
) {
    val booleanValue = LocalKeyboardPortraitState.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 2.5.dp)
            .padding(
                top = if (booleanValue) 2.5.dp else 0.dp,
                bottom = if (booleanValue) 4.5.dp else 0.dp
            ),
    ) {
        // Keys are drawn in list order from left to right.
        mutableList.indices.forEach {
            val keyboardItemPadState = mutableList[it]
            KeyboardShortcutKey(keyboardItemPadState, onKeyClick)
        }
    }
}

internal fun LazyGridScope.KeyboardShortcutItems(
    list: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit
) {
    // Each grid cell invokes the function returned by KeyboardItemsContent with that cell's index.
    items(list.size) {
        KeyboardItemsContent(list, onKeyClick)(it)
    }
}
