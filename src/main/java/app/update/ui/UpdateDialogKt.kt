/*
 * Builds the version-update dialog in Compose: a prompt row with dismiss and update buttons, a
 * download-progress view whose single row becomes either a cancel or a retry control, and a
 * wrapper that shows content in a custom dialog. VersionUpdateDialog places its body inside
 * ContentDialog and adds a close image that cancels the download and then dismisses. The caller
 * owns the download: it passes progress as an integer percentage and a downloadError flag, and
 * gets callbacks to start, cancel or dismiss.
 */
package app.update.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.LocalAppColors
import cn.i4.frame.data.model.VersionUpdate
import cn.i4.remote.R
import ui.dialog.CustomDialog
import ui.dialog.DialogSurface
import app.remote.modifier.click
import ui.text.BodyText
import ui.text.ButtonText

/**
 * =   版本升级提示
 */
@Composable
fun UpdateDialog(modifier: Modifier, onDismissRequest: () -> Unit = {}, updateDownload: () -> Unit = {}) {
    val colors = LocalAppColors.current
    Column(modifier) {
        Divider(Modifier.fillMaxWidth(1f), color = colors.line, thickness = 0.6.dp)
        Row(
            Modifier.fillMaxWidth(1f).height(60.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both boxes carry weight(1f), so they split the row evenly on either side of the
            // spacer. Because the click modifier covers the whole box, tapping anywhere in the
            // left half calls onDismissRequest.
            Box(
                Modifier.fillMaxHeight().fillMaxWidth().weight(1f).click(onDismissRequest),
                contentAlignment = Alignment.Center
            ) {
                ButtonText(
                    stringResource(R.string.public_definitely),
                    color = colors.unit9.copy(0.9f)
                )
            }
            // vertical separator between the two buttons
            Spacer(Modifier.fillMaxHeight().width(0.8.dp).background(colors.line))
            // This is the right half. It mirrors the left box's weight and makes the whole area
            // start the download.
            Box(
                Modifier.fillMaxHeight().fillMaxWidth().weight(1f).click({ updateDownload() }),
                contentAlignment = Alignment.Center
            ) {
                ButtonText(
                    stringResource(R.string.public_update),
                    color = colors.unit2,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}


/**
 * =   版本升级中 /retry
 */
@Composable
fun DownloadProgressDialog(
    modifier: Modifier,
    progress: Int,
    downloadError: Boolean,
    updateDownload: () -> Unit = {},
    cancelDownload: () -> Unit = {},
) {
    val colors = LocalAppColors.current
    Column(modifier) {
        // The progress is an integer percentage, so dividing by 100f gives the fraction the
        // indicator expects; for example, 45 becomes 0.45. RoundedCornerShape(3) is given in
        // percent of the bar's size, not in dp.
        LinearProgressIndicator(
            progress = progress / 100f,
            modifier = Modifier.padding(horizontal = 29.dp).height(6.dp).fillMaxWidth().clip(RoundedCornerShape(3)),
            color = colors.unit2,
            backgroundColor = colors.unit9.copy(0.1f)
        )
        // The whole row is one tap target, and downloadError is read when it is tapped. On failure
        // the tap retries through updateDownload; otherwise it cancels. The same flag picks the
        // label below, so the text and the action always agree.
        Row(
            Modifier.fillMaxWidth(1f).height(60.dp)
                .click({ if (downloadError) updateDownload() else cancelDownload() }),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (downloadError) {
                BodyText(stringResource(R.string.public_update_retry), color = colors.accent)
            } else {

                // While downloading, the quit label is shown next to the live percentage.
                BodyText(
                    stringResource(R.string.public_update_quit),
                    modifier = Modifier.padding(end = 10.dp),
                    color = colors.unit9
                )

                // This joins the number and the unit string; for example, 45 followed by the unit
                // resource.
                BodyText("$progress" + stringResource(R.string.public_update_unit), color = colors.unit2)
            }
        }
    }
}

/**
 * Takes the update info, download progress in percent and the error flag, and forwards the
 * callbacks to the inner layout and the close image.
 */
@Composable
fun VersionUpdateDialog(
    updateInfo: VersionUpdate,
    progress: Int,
    downloadError: Boolean,
    onDismissRequest: () -> Unit = {},
    updateDownload: () -> Unit = {},
    cancelDownload: () -> Unit = {},
) {
    // This is remembered, so it starts as true once and survives recomposition. The same
    // MutableState object is handed down, so any change the callee makes persists for this dialog.
    val updateBefore = remember { mutableStateOf(true) }

    ContentDialog(onDismissRequest = onDismissRequest) {
        ConstraintLayout(Modifier.wrapContentSize()) {
            Column {
                // The version and its notes above the prompt, or the progress once the update started.
                UpdateDialogLayout(updateInfo, onDismissRequest, updateBefore, updateDownload, progress, downloadError, cancelDownload)
            }
        }
        // close button: stops any running download and dismisses the dialog
        Image(
            painterResource(R.drawable.public_svg_close_white_circle),
            contentDescription = null,
            modifier = Modifier.padding(top = 52.dp).size(34.dp)
                .click({ cancelDownload();onDismissRequest() }, false)
        )
    }
}

/**
 * Shows content in a CustomDialog where back press and outside taps are both disabled, so closing
 * depends on the controls inside the content.
 */
@Composable
fun ContentDialog(
    onDismissRequest: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
    ) {

    CustomDialog(onDismissRequest = onDismissRequest,dismissOnBackPress = false,dismissOnClickOutside = false) {

        // The 100dp bottom padding lifts the surface up from the bottom of the dialog area.
        DialogSurface(modifier = Modifier.padding(bottom = 100.dp)){
            content()
        }
    }
}
