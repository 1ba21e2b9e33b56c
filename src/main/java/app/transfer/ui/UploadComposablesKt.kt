/*
 * Builds the upload-choice UI for the transfer screen in two forms: a bottom dialog that lays out
 * the options from TransferUploadOptions.uploadOptions as a row of icon tiles, and a lazy list
 * that shows the same options as cards. Each form draws its options through its own item
 * composable, and a tap passes the chosen UploadOption to a callback. In the dialog, that callback
 * goes to a TransferMenuClickHandler built from the current nav controller and the create-folder
 * callback, and then the dialog asks to close. The list form hands the choice straight to its
 * caller. Whether the dialog shows is held by the caller, through uploadDialog and
 * uploadDialogChange.
 */
package app.transfer.ui

import cn.i4.remote.R
import app.color.ColorPalette
import app.remote.modifier.clickWithDelay
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.transfer2.TransferUploadOptions
import app.transfer2.UploadOption
import app.shape.cardShape
import app.ui.text.BodyText
import app.ui.text.LabelText
import app.ui.text.TitleText
import ui.dialog.AnimatedBottomDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Visibility comes only from uploadDialog. This composable never changes the flag itself, but only
 * asks the caller through uploadDialogChange(false), on dismiss or after a choice. The caller must
 * store the flag and recompose for the dialog to hide.
 */
@Composable
internal fun showUploadDialog(
    uploadDialog: Boolean,
    uploadDialogChange: (Boolean) -> Unit,
    createFolderDialog: () -> Unit
) {
    // The click handler is called like a function with the chosen option. It holds the current nav
    // controller and the create-folder callback.
    val uploadItemDispose = rememberUploadState(createFolderDialog)

    AnimatedBottomDialog(
        uploadDialog,
        onDismissRequest = { uploadDialogChange(false) }
    ) {
        TitleText(
            stringResource(R.string.transfer_add_file),
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 36.dp, top = 36.dp),
            color = LocalAppColors.current.textPrimary
        )
        BodyText(
            stringResource(R.string.transfer_upload_hint),
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 36.dp, top = 10.dp),
            color = LocalAppColors.current.textPrimary
        )
        // Options side by side; choosing one hands it to the upload handler and closes the dialog.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 36.dp)
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TransferUploadOptions.uploadOptions.forEach {
                showUploadItem(it) { option ->
                    uploadItemDispose(option)
                    // This runs after the handler returns, so the handler receives the choice
                    // while the dialog is still marked open.
                    uploadDialogChange(false)
                }
            }
        }
    }
}

/**
 * The heading text and the LazyColumn are emitted as siblings with no wrapping layout, so how they
 * stack depends on the parent the caller places them in. The modifier parameter is applied only to
 * the list, never to the heading.
 */
@Composable
fun showUploadSelector(
    modifier: Modifier,
    onSelectUpload: (option: UploadOption) -> Unit
) {
    BodyText(
        stringResource(R.string.transfer_upload_add),
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = 48.dp),
        color = LocalAppColors.current.textSecondary,
        textAlign = TextAlign.Center
    )

    LazyColumn(modifier = modifier.fillMaxWidth(1f)
        .padding(top = 22.dp)) {
        // One card is composed per option, in list order. No key is given, so items are identified
        // by position.
        items(TransferUploadOptions.uploadOptions) { uploadItem ->
            showUploadItemCard(uploadItem, onSelectUpload)
        }
    }
}

/**
 * The bottom padding is chained before clickWithDelay, so the 58dp space under each tile lies
 * outside its tap area. Only the icon and label region responds to a tap.
 */
@Composable
internal fun showUploadItem(uploadItem: UploadOption, onSelect: (uploadItem: UploadOption) -> Unit) {
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(bottom = 58.dp)
            .clickWithDelay {
                onSelect(uploadItem)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(uploadItem.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 5.dp)
                    .size(70.dp)
            )
            LabelText(
                stringResource(uploadItem.labelRes),
                color = LocalAppColors.current.textPrimary
            )
        }
    }
}


@Composable
internal fun showUploadItemCard(
    uploadItem: UploadOption,
    onSelect: (uploadItem: UploadOption) -> Unit
) {
    // Background and click both come after the padding. The drawn card and its tap area are
    // therefore the same shape, inset 28dp on each side and 9dp above and below.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 28.dp, vertical = 9.dp)
            .background(LocalAppColors.current.cardBackground, cardShape())
            .clickWithDelay {
                onSelect(uploadItem)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 28.dp)
        ) {
            TitleText(
                stringResource(uploadItem.titleRes),
                color = LocalAppColors.current.textPrimary
            )
            LabelText(
                stringResource(uploadItem.descRes),
                modifier = Modifier.padding(top = 5.dp),
                color = LocalAppColors.current.textSecondary
            )
        }
        // The padding order sets the icon's space. There are 2dp outside above and below, then a
        // 77dp box, and the end padding inside that box leaves the painted icon a 66dp by 77dp
        // area.
        Image(
            painter = painterResource(uploadItem.greyIconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 2.dp)
                .size(77.dp)
                .padding(end = 11.dp)
        )
    }
}

/**
 * No remember call is made, so each recomposition of showUploadDialog gets a fresh handler
 * instance.
 */
@Composable
private fun rememberUploadState(createFolderDialog: () -> Unit): TransferMenuClickHandler {
    // A new click handler is built from the nav controller that is current at this point in the
    // composition.
    return TransferMenuClickHandler(LocalNavController.current, createFolderDialog)
}
