/*
 * Builds the update dialog as a ConstraintLayout. A 384dp background image sets the frame, and the
 * title, the scrollable release notes and the bottom controls are all positioned against it. The
 * bottom area switches on updateBefore. While the flag is true, it shows the update prompt. That
 * prompt's confirm action clears the flag and starts the download, so recomposition swaps in the
 * progress view, which is fed by progress and downloadError. Cancelling from the progress view
 * stops the download before requesting dismissal.
 */
package app.update.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import cn.i4.frame.data.model.VersionUpdate
import cn.i4.remote.R

@Composable
fun UpdateDialogLayout(
    updateInfo: VersionUpdate,
    onDismissRequest: () -> Unit,
    updateBefore: MutableState<Boolean>,
    updateDownload: () -> Unit,
    progress: Int,
    downloadError: Boolean,
    cancelDownload: () -> Unit,
) {
    ConstraintLayout(Modifier.fillMaxWidth()) {
        // The constraint for updateNotes refers to title and bottomContent, so all four references
        // are created up front, before any of them is used.
        val (imageBg, title, updateNotes, bottomContent) = createRefs()
        Image(
            painter = painterResource(R.mipmap.public_png_update_bg),
            contentDescription = null,
            modifier =Modifier
                .constrainAs(imageBg) {
                    // Only the image is tied to the parent, and every other element hangs off the
                    // image, so it fixes the frame of the whole layout.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .width(384.dp),
            contentScale = ContentScale.Crop
        )
        // The title is the localized prefix joined directly to the version, with no separator
        // added here.
        Text(text = stringResource(R.string.public_update_new)+updateInfo.version,
            Modifier
                .constrainAs(title) {
                    start.linkTo(imageBg.start)
                    top.linkTo(imageBg.top)
                },
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Center,
        )
        LazyColumn(
            modifier = Modifier
                .constrainAs(updateNotes, UpdateDialogContentConstraints(imageBg, title, bottomContent))
        ) {
            // UpdateNotesContent is built from updateInfo and invoked at once inside the list
            // scope, which emits the note items.
            UpdateNotesContent(updateInfo)()
        }
        Box(
            modifier = Modifier
                .constrainAs(bottomContent, ImageBgConstraints(imageBg))
        ) {
            // Reading updateBefore.value here makes this box recompose whenever the flag changes.
            if (updateBefore.value) {
                UpdateDialog(
                    Modifier.align(Alignment.BottomCenter),
                    onDismissRequest, {
                        // These are the same steps as ResetUpdateBeforeAndDownload: the flag is
                        // turned off first, so the next recomposition shows the progress branch.
                        updateBefore.value = false
                        updateDownload()
                    })
            } else {
                DownloadProgressDialog(
                    Modifier.align(Alignment.BottomCenter),
                    progress, downloadError, updateDownload, {
                        // This is the same order as DownloadCancelDismissAction: stop the
                        // download, then close the dialog.
                        cancelDownload()
                        onDismissRequest()
                    })
            }
        }
    }
}
