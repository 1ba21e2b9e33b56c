/*
 * Lays out the placeholder for an empty remote folder and supplies a new-folder button for its
 * action slot. createFolderButton returns a composable lambda rather than drawing anything. The
 * caller passes that lambda as action, and it is drawn under the empty text. In the button, the
 * top padding sits outside the click, while the inner padding widens the tap area around the
 * label.
 */
package app.transfer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithDelay
import app.theme.LocalAppColors
import app.ui.text.TextWithColor
import cn.i4.remote.R

/** Shown for an empty remote folder: a folder picture, the empty text and [action] below. */
@Composable
fun EmptyDirectory(modifier: Modifier, action: @Composable () -> Unit) {
    // fillMaxSize together with centred arrangement places the stack in the middle of the whole
    // area.
    Column(
        modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The image is decorative, so it has no content description.
        Image(painterResource(R.mipmap.transfer_png_folder), contentDescription = null, modifier = Modifier.size(88.dp))
        TextWithColor(
            stringResource(R.string.public_empty),
            Modifier.padding(top = 10.dp),
            color = LocalAppColors.current.textSecondary
        )
        action()
    }
}

/** The "new folder" button of an empty folder. */
fun createFolderButton(createFolderDialog: () -> Unit): @Composable () -> Unit = {
    TextWithColor(
        stringResource(R.string.transfer_upload_create),
        Modifier
            .padding(top = 18.dp)
            .clickWithDelay(createFolderDialog)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        color = LocalAppColors.current.actionText
    )
}
