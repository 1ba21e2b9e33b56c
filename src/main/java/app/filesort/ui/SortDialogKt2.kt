/*
 * Shows a bottom dialog where the user picks a file sort order from the entries in sortWays. The
 * caller owns visibility through sortDialog. Each close path (dismiss request, tapping an option,
 * the quit button) only calls sortDialogChange(false), so the caller must update its state for the
 * dialog to actually close. The option equal to sortWay is drawn with a blue background and medium
 * font weight. Other options get gray and normal weight.
 */
package app.filesort.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import ui.dialog.AnimatedBottomDialog
import app.remote.modifier.ClickModifiers
import shape.roundedShape
import app.theme.LocalAppColors
import app.transfer2.FileSortWay
import app.ui.text.BodyText
import app.ui.text.ButtonText
import app.ui.text.TitleText
import cn.i4.remote.R

/**
 * List order sets the left-to-right order of the option row, so Time is shown left of Name. The
 * list is built once, on first access.
 */
val sortWays by lazy {
    arrayListOf(
        FileSortWay.Time,
        FileSortWay.Name
    )
}

@Composable
fun SortDialog(
    sortDialog: Boolean,
    sortWay: FileSortWay = FileSortWay.Name,
    sortWayChange: (FileSortWay) -> Unit = {},
    sortDialogChange: (Boolean) -> Unit = {},
) {
    // Dismissing outside the dialog reports false, the same as the quit button.
    AnimatedBottomDialog(sortDialog, onDismissRequest = { sortDialogChange(false) }) {
        TitleText(
            stringResource(R.string.transfer_file_sort),
            modifier = Modifier.padding(start = 36.dp, top = 36.dp, bottom = 5.dp),
            color = LocalAppColors.current.textPrimary
        )
        Row(Modifier.fillMaxWidth().padding(horizontal = 36.dp, vertical = 28.dp)) {
            // The padding assumes exactly two options. Time gets 14dp at its end and Name gets
            // 14dp at its start, leaving a 28dp gap between two equal-weight cells. Tapping the
            // already-selected option skips sortWayChange but still closes the dialog.
            sortWays.forEach { item ->
                BodyText(
                    stringResource(if (item == FileSortWay.Time) R.string.transfer_file_sort_time else R.string.transfer_file_sort_name),
                    modifier = ClickModifiers.clickWithDelay(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = if (item == FileSortWay.Time) 0.dp else 14.dp,
                                end = if (item == FileSortWay.Time) 14.dp else 0.dp
                            )
                            .background(
                                if (sortWay == item) ColorPalette.BlueD3E6FD else ColorPalette.GrayF3F5F9,
                                roundedShape()
                            )
                            .clip(roundedShape()),
                        onClick = {
                            if (sortWay != item) sortWayChange(item)
                            sortDialogChange(false)
                        }
                    ).padding(vertical = 12.dp),
                    color = LocalAppColors.current.textPrimary,
                    fontWeight = if (sortWay == item) FontWeight.Medium else FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
        // The quit button only requests closing and leaves the current sort way unchanged.
        ButtonText(
            stringResource(R.string.public_quit),
            modifier = ClickModifiers.clickWithDelay(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp)
                    .padding(bottom = 58.dp)
                    .background(LocalAppColors.current.cardBackground, roundedShape()),
                onClick = {
                    sortDialogChange(false)
                }
            ).padding(vertical = 16.dp),
            color = LocalAppColors.current.textPrimary,
            textAlign = TextAlign.Center
        )
    }
}
