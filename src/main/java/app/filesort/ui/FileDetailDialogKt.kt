/*
 * Shows a bottom dialog of file details: a title, one row per label and value pair, and a quit
 * button. The caller owns visibility through detailDialog. Dismissing the dialog and tapping the
 * button both report false through detailDialogChange, so the caller must update its own state for
 * the dialog to hide.
 */
package app.filesort.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.ui.text.ButtonText
import app.ui.text.Text
import app.ui.text.TitleText
import app.remote.modifier.clickWithRipple
import ui.dialog.AnimatedBottomDialog
import cn.i4.remote.R

@Composable
fun showFileDetailDialog(fileContent: MutableList<Pair<String, String>>? = mutableListOf(), detailDialog: Boolean, detailDialogChange: (Boolean) -> Unit) {
    // navigationBarsPadding keeps the content clear of the system navigation bar.
    AnimatedBottomDialog(visible = detailDialog, modifier = Modifier.navigationBarsPadding(), onDismissRequest = { detailDialogChange(false) }) {
        TitleText(
            text = stringResource(id = R.string.transfer_file_detail),
            color = LocalAppColors.current.primaryText,
            modifier = Modifier.padding(start = 36.dp, top = 36.dp, bottom = 5.dp)
        )
        // A null list draws no rows, like the empty default. A pair ("Size", "2 MB") becomes one
        // row with Size followed by 2 MB.
        fileContent?.forEach { it ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 36.dp).padding(top = 14.dp)) {
                Text(text = it.first)
                Text(text = it.second)
            }
        }
        // The outer padding comes before the background, so the pill is inset from the edges. The
        // vertical padding comes after the click, so it sets the pill's tappable height.
        ButtonText(
            text = stringResource(id = R.string.public_quit),
            color = LocalAppColors.current.primaryText,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 36.dp).padding(top = 29.dp, bottom = 48.dp)
                .background(LocalAppColors.current.buttonBackground, CircleShape)
                .clickWithRipple(onClick = { detailDialogChange(false) })
                .padding(vertical = 16.dp)
        )
    }
}
