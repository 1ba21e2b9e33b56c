package ui.keyboard.shortcut

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

/**
 * Lays all items out in one nine-column grid with 77-high cells, the layout chosen for landscape.
 */
@Composable
fun moreStatesGrid(
    moreStates: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit,
) {
    LazyVerticalGrid(
        GridCells.Fixed(9),
        Modifier.fillMaxWidth(1.0f).padding(start = 2.5.dp, end = 2.5.dp, bottom = 2.5.dp),
    ) {
        addMoreStateItems(this, Modifier.height(77.dp), moreStates, onKeyClick)
    }
}

// 分成两个三列网格：前 12 项与其余项上下排列。
@Composable
fun moreStatesSplitGrid(
    list: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit = NoOpKeyClick,
) {
    // Both grids take weight 1 in the column, so they split the height equally however many items
    // each holds.
    Column(Modifier.fillMaxWidth(1f).padding(2.5.dp)) {
        LazyVerticalGrid(GridCells.Fixed(3), Modifier.weight(1f, true)) {
            addMoreStateItems(this, Modifier.height(77.dp), list.subList(0, 12), onKeyClick)
        }
        // The lower grid uses 60-high cells against 77 above.
        LazyVerticalGrid(GridCells.Fixed(3), Modifier.weight(1f, true).padding(start = 2.dp)) {
            addMoreStateItems(this, Modifier.height(60.dp), list.subList(12, list.size), onKeyClick)
        }
    }
}

@Composable
fun moreStatesPanel(
    moreStates: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit = NoOpKeyClickFallback,
) {
    // The portrait flag picks the split three-column layout; otherwise the single nine-column grid
    // is used.
    val isPortrait = LocalKeyboardPortraitState.current
    if (isPortrait) {
        moreStatesSplitGrid(moreStates, onKeyClick)
    } else {
        moreStatesGrid(moreStates, onKeyClick)
    }
}

/**
 * Adds one rounded surface per state to the grid, with the given modifier filling each cell.
 */
fun addMoreStateItems(
    lazyGrid: LazyGridScope,
    itemModifier: Modifier,
    keyboardFunctionMoreStates: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit
) {
    // Passing null keys means items are tracked by position, so reordering the list recomposes the
    // cells by index.
    lazyGrid.items(
        keyboardFunctionMoreStates.size,
        null,
        null,
        { index: Int -> NullContentType(keyboardFunctionMoreStates[index]) },
    ) { index ->
        val state = keyboardFunctionMoreStates[index]
        Surface(
            modifier = Modifier.padding(2.5.dp),
            shape = keyShape(),
            color = MaterialTheme.colors.surface,
            elevation = 2.dp
        ) {
            KeyboardShortcutItem(itemModifier.fillMaxSize(), state, onKeyClick)
        }
    }
}

// onKeyClick 的默认值：忽略点击。
object NoOpKeyClick : (KeyboardShortcutState) -> Unit {
    override fun invoke(it: KeyboardShortcutState) = Unit
}
