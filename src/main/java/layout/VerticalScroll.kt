/*
 * Builds a column that scrolls vertically.
 */
package layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A column that scrolls vertically when its content is taller than the screen. */
@Composable
fun VerticalScroll(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The scroll state is remembered at each call site, so the position survives recomposition.
    // verticalScroll comes after the caller's modifier, so any size passed in bounds the viewport.
    Column(modifier = modifier.verticalScroll(rememberScrollState()), content = content)
}
