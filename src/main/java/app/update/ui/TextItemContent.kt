package app.update.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** List item content that shows the string at the given index. */
fun TextItemContent(
    items: List<Any?>
): @Composable LazyItemScope.(Int) -> Unit = { idx ->
    val text = items[idx] as String
    val color = MaterialTheme.colors.onBackground
    val style = MaterialTheme.typography.h6
    val modifier = Modifier.padding(bottom = 10.dp)
    Text(text = text, modifier = modifier, color = color, style = style)
}
