/*
 * Builds one full-width settings row: a title that takes the spare width, trailing content at its
 * end, and an optional gap below.
 */
package app.ui.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/**
 * One settings row: the title on the left, [subContent] at the end, and [bottomPadding] of free
 * space below the row. The whole row is the tap target when [onClick] is given.
 */
@Composable
fun HorizontalItem(
    title: Int,
    bottomPadding: Dp = 0.dp,
    onClick: (() -> Unit)? = null,
    subContent: @Composable RowScope.() -> Unit = {},
) {
    // The Column keeps the bottom spacer outside the row, so the gap has no item background and
    // does not react to taps.
    Column {
        // Without onClick, no clickable is added, so the row shows no ripple. heightIn keeps the
        // row at least 56 dp tall even when the title is short.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.itemBackground)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) has the title measured after subContent. subContent keeps its own width,
            // and the title fills the rest, which pushes subContent to the end.
            Text(
                text = stringResource(id = title),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 18.dp, top = 16.dp, bottom = 16.dp),
                color = LocalAppColors.current.textPrimary,
                fontSize = 15.sp
            )
            subContent()
        }
        Spacer(modifier = Modifier.height(bottomPadding))
    }
}
