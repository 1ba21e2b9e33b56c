/*
 * Draws a 120dp-high themed panel holding one centred upload button, and a tap on it calls the
 * given callback. The button's label adds the sheet count in parentheses whenever that count is
 * non-zero.
 */
package app.media.album

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.text.TextWithSpacing
import app.remote.modifier.clickWithDelay
import app.theme.SharedState
import cn.i4.remote.R
import ui.modifier.applyOpaque

class UploadSheetContent(
    private val numberSheet: Int,
    private val onSelected: () -> Unit
) {
    @Composable
    operator fun invoke(it: AnimatedVisibilityScope) {
        // Padding after fillMaxWidth insets the content, so the button sits 80dp in from each side
        // and 18dp below the panel top.
        val exportButtonModifier = Modifier.fillMaxWidth(1f)
            .padding(top = 18.dp)
            .padding(horizontal = 80.dp)
        val exportButtonBackgroundColor = SharedState.defaultState.current.unit5
        Column (modifier = Modifier.height(120.dp).fillMaxWidth().background(exportButtonBackgroundColor), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // For example, numberSheet 3 gives the upload string followed by (3), while 0 gives
            // the bare string.
            val text = if (numberSheet == 0) { stringResource(R.string.transfer_upload) } else { stringResource(R.string.transfer_upload) + "(" + numberSheet + ")" }
            // The vertical padding comes after the click modifier, so the 12dp inset falls inside
            // the tappable area.
            TextWithSpacing(
                modifier = exportButtonModifier
                    .clickWithDelay(onSelected)
                    .applyOpaque()
                    .padding(vertical = 12.dp),
                textAlign = TextAlign.Center,
                text = text
            )
        }
    }
}
