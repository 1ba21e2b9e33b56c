/*
 * Renders one lazy-list row per command result, showing its result text followed directly by its
 * input command, with no separator between them.
 */
package app.cmd.edit

import cn.i4.protobuf.proto.desktop.CmdResult
import app.color.ColorPalette
import modifier.clickWithRipple
import app.ui.text.Text
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CmdResultItemContent(
    private val items: List<*>,
    private val resultsInlined: List<*>
) {
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index] as CmdResult
        // The last result is not rendered here
        if (index < resultsInlined.size - 1) {
            Text(
                color = ColorPalette.Charcoal2E323D,
                text = "${item.result}${item.inputCmd}",
                modifier = Modifier.clickWithRipple(showRipple = false)
            )
        }
    }
}
