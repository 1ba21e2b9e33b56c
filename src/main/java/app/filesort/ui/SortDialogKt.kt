/*
 * Draws a row with the current sort label and a sort icon, and keeps no state of its own. Tapping
 * the label runs sortDialogShow and tapping the icon runs reverseOrderChange. The row changes only
 * when the caller passes new sortWay and sortOrder values back in. The whole 24 dp icon box takes
 * the click, while its 5 dp inner padding only shrinks the drawn icon.
 */
package app.filesort.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.transfer2.FileSortWay
import app.theme.LocalAppColors
import app.remote.modifier.clickWithRipple
import app.ui.text.LabelText
import cn.i4.remote.R

//排序方式
@Composable
fun showSortDialog(sortWay: FileSortWay, sortOrder: Boolean, sortDialogShow: () -> Unit = {}, reverseOrderChange: () -> Unit = {}) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        val sortColor = LocalAppColors.current.secondaryText
        // The padding comes before the click, so the 18 dp gap stays outside the tappable area.
        val sortModifier = Modifier.padding(start = 18.dp).clickWithRipple(onClick = sortDialogShow)
        // There is no else branch, so each added FileSortWay case needs its own label here.
        val sortText = when (sortWay) {
            FileSortWay.Time -> stringResource(id = R.string.transfer_file_sort_time)
            FileSortWay.Name -> stringResource(id = R.string.transfer_file_sort_name)
        }
        LabelText(text = sortText, color = sortColor, modifier = sortModifier)
        // The icon is turned upside down for the reversed order
        Image(
            painter = painterResource(id = R.drawable.public_svg_sort),
            contentDescription = null,
            modifier = Modifier.size(24.dp).clickWithRipple(onClick = reverseOrderChange).padding(5.dp)
                .rotate(if (sortOrder) 180f else 0f)
        )
    }

}
