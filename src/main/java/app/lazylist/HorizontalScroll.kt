/*
 * Wraps content in a Box with horizontalScroll. The remembered ScrollState keeps the offset across
 * recomposition, and it starts at 0 whenever this call enters the composition again.
 */
package app.lazylist

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Lays [content] out in a box that scrolls horizontally when the content is wider than it. */
@Composable
fun HorizontalScroll(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier = modifier.horizontalScroll(rememberScrollState())) {
        content()
    }
}
