/*
 * Renders a browser for a remote file listing. Files puts the current directory's visible entries
 * in a lazy column inside a page-state layout that handles loading, retry and empty results. Each
 * entry becomes a FileItemRow, and all rows share one selection flag that decides what tap and
 * long-press do. PathGroup shows the directory path as a horizontal strip whose segments navigate
 * by their index. fileIconRes picks a file's icon from its name's extension.
 */
package app.transfer.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.formatSize
import app.common.friendlyDate
import app.common.substringAfterLastDot
import app.helper.getVisibleFiles
import app.lazylist.selectIcon
import app.theme.LocalAppColors
import app.ui.state.EmptyState
import app.ui.state.PageStateLayout
import app.ui.text.TextWithMaxLines
import app.ui.text.TextWithSpacing
import cn.i4.remote.R
import cn.i4.transfer.model.FileItem
import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import proto.FileTransfer

/**
 * Draws the current directory of uiState. Navigation, selection and dialogs are handed back to the
 * caller through the callbacks, so this composable keeps no state of its own beyond the scroll
 * effect.
 */
@Composable
fun Files(
    uiState: TransferHostUiState,
    listState: LazyListState,
    retryClick: () -> Unit = {},
    createFolderDialog: () -> Unit,
    nextDirectory: (FileTransfer.FileList.Item) -> Unit = {},
    selectStateChange: (Boolean) -> Unit = {},
    selectFileClick: () -> Unit = {},
    fileDetailDialog: (FileTransfer.FileList.Item) -> Unit = {}
) {
    // The effect below is keyed on this value, so the scroll reset runs again only when the
    // current directory value changes, not on every recomposition.
    val data = uiState.curDirectory
    // Jump back to the top whenever the current directory changes
    LaunchedEffect(data) { listState.scrollToItem(0) }
    PageStateLayout(
        uiState.pageState,
        retryClick = retryClick,
        emptyContent = {
            if (uiState.searchState) EmptyState(
                stringResource(R.string.public_empty)
            ) else {
                // An empty directory outside search still offers a create-folder button, so the
                // user can add content there. An empty search result shows only the plain empty
                // message.
                Column(Modifier.fillMaxSize()) {
                    EmptyDirectory(Modifier, createFolderButton(createFolderDialog))
                }
            }
        }) {
        LazyColumn(Modifier.fillMaxWidth(), listState) {
            // Each row receives the shared selectStatus flag, so every row switches between
            // tap-to-open and tap-to-select at the same time.
            items(getVisibleFiles(uiState)) {
                FileItemRow(
                    it,
                    uiState.selectStatus,
                    nextDirectory,
                    selectStateChange,
                    selectFileClick,
                    fileDetailDialog
                )
            }
        }
    }
}

@Composable
fun PathGroup(
    paths: List<String>,
    selectStatus: Boolean,
    nextSpecifyPath: (Int) -> Unit
) {
    // The state is remembered, so the row keeps its scroll position across recompositions. The
    // effect below reruns whenever the paths list changes.
    val lazyListState = rememberLazyListState()
    // Keep the deepest path segment in view
    LaunchedEffect(paths) { lazyListState.scrollToItem(paths.size - 1) }
    LazyRow(
        Modifier
            .fillMaxWidth()
            .padding(top = 18.dp)
            .padding(horizontal = 18.dp),
        lazyListState
    ) {
        // The segment's index is what gets reported, so tapping the third segment calls
        // nextSpecifyPath(2). Clicks are disabled while selectStatus is true, so the path cannot
        // be changed in the middle of a selection.
        itemsIndexed(paths) { index, path ->
            Text(
                text = path,
                modifier = Modifier.clickable(enabled = !selectStatus) { nextSpecifyPath.invoke(index) }
            )
        }
    }
}

/**
 * Draws one entry as an icon, then the name, then a line with date and size. While selectable is
 * true, a check icon follows for files only. Tap and long-press are routed through FileItemClick
 * and FileSelectToggle, which receive the selectable flag and the callbacks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FileItemRow(
    item: FileItem,
    selectable: Boolean,
    nextDirectory: (FileTransfer.FileList.Item) -> Unit = {},
    selectStateChange: (Boolean) -> Unit = {},
    selectFileClick: () -> Unit = {},
    fileDetailDialog: (FileTransfer.FileList.Item) -> Unit = {}
) {
    val serverFile = item.item
    // Directories always get the folder image. Files get an icon chosen by their extension, with
    // the generic file icon as the fallback.
    val res = serverFile.run { if (isDirectory) R.mipmap.transfer_png_folder else path.fileIconRes() }
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxHeight()
            .combinedClickable(
                onClick = FileItemClick(selectable, item, nextDirectory, fileDetailDialog, selectFileClick),
                onLongClick = FileSelectToggle(selectStateChange, selectable, item, selectFileClick),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painterResource(res),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 18.dp)
                .padding(vertical = 14.dp)
                .size(38.dp),
        )
        // weight(1f) lets the text column take all remaining width, which pushes any check icon to
        // the row's end.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 18.dp)
        ) {
            TextWithSpacing(
                serverFile.name,
                color = LocalAppColors.current.textPrimary
            )
            // The size part is empty for directories. So a directory's line ends with the spacing
            // string and nothing after it, while a file's line ends with its formatted size.
            TextWithMaxLines(
                text = serverFile.run { if (isDirectory) "" else formatSize(2, size) }.let {
                    // modificationTime is multiplied by 1000 before formatting, so a stored value
                    // of 5 reaches friendlyDate as 5000.
                    friendlyDate(serverFile.modificationTime.times(1000)) + " " + stringResource(R.string.public_space_2) + it
                },
                modifier = Modifier.padding(top = 2.dp),
                color = LocalAppColors.current.textSecondary
            )
        }
        // The check icon appears only for files while select mode is on. Directories never show
        // one, even when select mode is on.
        if (!serverFile.isDirectory && selectable) {
            selectIcon(item.check.value, Modifier.padding(end = 18.dp), 18f, 10f)
        }
    }
}

/**
 * The extension after the last dot is compared exactly as returned against lowercase names. Anything
 * unlisted, including a different letter case if it is passed through unchanged, falls back to the
 * generic file icon.
 */
fun String.fileIconRes(): Int = when (substringAfterLastDot()) {
    "ra", "aif", "ape", "cda", "aiff", "mp3", "wav", "wma" -> R.drawable.transfer_svg_audio
    "rm", "avi", "flv", "mp4", "mov", "mpg", "ram", "swf", "wmv", "mpeg" -> R.drawable.transfer_svg_res_video
    "bmp", "gif", "jpg", "png", "svg", "jpeg", "webp" -> R.drawable.transfer_svg_res_image
    "doc", "docx" -> R.drawable.transfer_svg_res_word
    "pdf" -> R.drawable.transfer_svg_res_pdf
    "ppt", "pptx" -> R.drawable.transfer_svg_res_ppt
    "xls", "xlsx" -> R.drawable.transfer_svg_res_xls
    else -> R.drawable.transfer_svg_res_file
}
