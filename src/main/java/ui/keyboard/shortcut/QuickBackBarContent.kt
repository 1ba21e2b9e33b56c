/*
 * Draws a tappable return bar whose size depends on orientation, with a localized label centered
 * inside, and forwards taps to the given callback.
 */
package ui.keyboard.shortcut

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.i4.remote.R
import androidx.compose.foundation.clickable
import ui.widget.LabelText

/**
 * Implements a composable function type, so an instance can be passed as slot content and invoked
 * directly.
 */
internal class QuickBackBarContent(
    private val isPortrait: Boolean,
    private val onQuickBackClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .size(
                    width = if (isPortrait) 37.dp else 48.dp,
                    height = if (isPortrait) 229.dp else 112.dp
                )
                .clickable { onQuickBackClick() },
        ) {
            LabelText(
                text = stringResource(id = R.string.control_return),
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
            )
        }
    }
}
