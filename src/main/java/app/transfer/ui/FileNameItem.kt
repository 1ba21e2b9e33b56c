/*
 * Lists path segments as text items in a lazy list, where tapping a segment reports its position
 * so the caller can move to that level of the path.
 */
package app.transfer.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithDelay
import app.theme.SharedState
import app.ui.text.TextWithSpacing

@Composable
internal fun FileNameItem(
    fileNames: List<String>,
    nextSpecifyPath: (Int) -> Unit,
    selectStatus: Boolean
): (LazyListScope) -> Unit = { scope: LazyListScope ->
    scope.items(
        count = fileNames.size,
        key = null,
        contentType = NullItemKey(fileNames)
    ) { index ->
        val s = fileNames[index]
        // Tapping segment 1 of [root, Music, Live] calls nextSpecifyPath(1); the click lambda is
        // remembered per callback and index, so it is rebuilt only when either changes.
        TextWithSpacing(
            color = SharedState.defaultState.current.unit2,
            // Path segments are only clickable while not in selection mode
            modifier = Modifier.clickWithDelay(
                remember(nextSpecifyPath, index) { { nextSpecifyPath(index) } },
                enabled = !selectStatus
            ).padding(vertical = 8.dp),
            text = s
        )
    }
}
