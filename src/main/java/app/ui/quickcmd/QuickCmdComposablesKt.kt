/*
 * Compose building blocks for the quick command grid. quickCmdList lays out a fixed three-column
 * LazyVerticalGrid and hands the list, the item click handler and the add action to
 * quickCmdItemsContent. quickCmdItem draws one tappable pill whose color follows its checked flag.
 */
package app.ui.quickcmd

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.paletteColor25
import app.color.paletteColor34
import app.modifier.debounceClickable
import cn.i4.control.model.cmd.CmdQuick

/**
 * Pill-shaped quick command entry; the background reflects the checked state.
 */
@Composable
fun quickCmdItem(
    cmdText: String,
    checked: Boolean = false,
    onClick: () -> Unit = NoOpAction
) {
    // The outer padding comes before clip and background, so it acts as a margin around the pill.
    // The inner vertical padding comes after debounceClickable, so it enlarges the colored,
    // tappable area.
    Text(
        text = cmdText,
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 14.dp, vertical = 18.dp)
            .clip(CircleShape)
            .background(if (checked) paletteColor34 else paletteColor25, CircleShape)
            .debounceClickable(onClick, false)
            .padding(vertical = 12.dp),
        textAlign = TextAlign.Center
    )
}

/**
 * Three-column grid of quick commands.
 */
@Composable
fun quickCmdList(
    cmdList: List<CmdQuick>,
    addQuickCmd: () -> Unit = EmptyAction,
    onItemClick: (CmdQuick) -> Unit = QuickCmdNoopClick
) {
    // The two padding calls stack: 10dp on top, then 18dp on each side.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxHeight()
            .padding(top = 10.dp)
            .padding(horizontal = 18.dp)
    ) {
        quickCmdItemsContent(
            cmdList = cmdList,
            onItemClick = onItemClick,
            addQuickCmd = addQuickCmd
        )
    }
}
