/*
 * Builds the media picker screen from the view model's UI state: an album dropdown menu on top, a
 * selection sheet at the bottom, and a four-column grid of date-grouped thumbnails in the body.
 * Every user action is passed down as a small callback object that holds the view model, so the
 * child composables never touch it directly. Media loading starts only after the all-files access
 * permission is granted, and it then runs in the background.
 */
package app.media.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.lazylist.loadImage
import app.lazylist.selectIcon
import app.media.album.AlbumDropdown
import app.media.album.AlbumDropdownMenu
import app.media.album.AlbumSelectSheet
import app.remote.modifier.clickWithRipple
import app.remote.modifier.noRippleClickable
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.ui.state.PageStateLayout
import app.ui.state.permissionDialog
import app.ui.text.AppText
import cn.i4.transfer.model.MediaDate
import cn.i4.transfer.model.MediaFile
import cn.i4.transfer.ui.page.media.MediaUiState
import cn.i4.transfer.ui.page.media.MediaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 媒体页面入口，负责展示相册选择器与媒体列表
 */
@Composable
fun MediaScreen(
    isImage: Boolean,
    viewModel: MediaViewModel = hiltViewModel()
) {
    // Reads the current snapshot of the state flow, so every new emission recomposes the whole
    // screen with fresh values.
    val uiState = viewModel.uiState.collectAsState().value
    val navController = LocalNavController.current
    Scaffold(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        topBar = {
            AlbumDropdownMenu(
                uiState.albumDropdown,
                uiState.selectAlbum,
                allSelectOrQuit = AllSelectOrQuitReference(viewModel),
                updateDropdown = ShowAlbumDropdownIfPhotos(uiState, viewModel)
            )
        },
        bottomBar = {
            AlbumSelectSheet(
                isShow = uiState.photos.size > 0,
                numberSheet = uiState.selectCount,
                onSelected = UploadSelectedAction(viewModel, navController)
            )
        },
        backgroundColor = LocalAppColors.current.background
    ) { padding ->
        MediaAlbumList(
            padding = padding,
            state = uiState,
            onDateCheck = SelectMediaDateFunction(viewModel),
            onFileCheck = SelectMediaFileFunction(viewModel)
        )
        // Emitted after the grid in the same content lambda, and it reads the full uiState rather
        // than a single field.
        AlbumDropdown(
            uiState,
            updateDropdown = ResetSelectionCallback(viewModel),
            selectedMediaAlbum = SelectAlbumHandler(viewModel)
        )
    }
    // 申请所有文件访问权限，授权后在后台加载媒体
    permissionDialog(
        arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE"),
        true,
    ) { granted ->
        if (granted) {
            // Launching in viewModelScope ties the query to the view model's lifetime rather than
            // to this composition, and Dispatchers.IO keeps it off the main thread.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                DatabaseMediaPhotoQuery(viewModel, isImage).run()
            }
        }
    }
}

/**
 * 按日期分组展示单个日期的标题与全选框
 */
@Composable
fun MediaDateHeader(
    dateHeader: MediaDate,
    onSelectAll: (MediaDate) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(1f).padding(top = 13.dp)
    ) {
        // The date text and the select icon share one Box, and TopEnd alignment pins the icon to
        // the right edge of the full-width row.
        AppText(dateHeader.date, color = LocalAppColors.current.textPrimary)
        // Reading check.value here makes the icon follow that state, and tapping it passes the
        // whole date group to onSelectAll.
        selectIcon(
            dateHeader.check.value,
            Modifier.align(Alignment.TopEnd).noRippleClickable { onSelectAll(dateHeader) },
            18f,
            7f
        )
    }
}

/**
 * 展示一张图片缩略图，并复用勾选状态
 */
@Composable
fun MediaFileItem(
    media: MediaFile,
    onClick: (MediaFile) -> Unit
) {
    // The whole thumbnail is the click target, so tapping anywhere on it sends this file to
    // onClick.
    Box(modifier = Modifier.clickWithRipple { onClick(media) }) {
        // Width fill plus aspectRatio(1f) gives a square cell, and Crop with clipToBounds keeps
        // wide or tall images inside it.
        loadImage(
            model = media.path,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clipToBounds(),
            contentScale = ContentScale.Crop
        )
        selectIcon(media.check.value, Modifier.align(Alignment.TopEnd), 18f, 7f)
    }
}

/**
 * 列出当前媒体数据，并将日期分组和图片列表按顺序展示
 */
@Composable
fun MediaAlbumList(
    padding: PaddingValues,
    state: MediaUiState,
    onDateCheck: (MediaDate) -> Unit = {},
    onFileCheck: (MediaFile) -> Unit = {}
) {
    val gridState = rememberLazyGridState()
    // 切换相册后回到列表顶部
    LaunchedEffect(state.selectAlbum) {
        // This runs on first composition and again whenever selectAlbum changes, so a new album
        // always opens at the top.
        gridState.scrollToItem(0)
    }
    PageStateLayout(state.lazyState) {
        // Each header spans maxLineSpan, so every date starts on a fresh row. For example, a date
        // with 6 files gives a header row, then a row of 4 and a row of 2, and the next header
        // begins below them.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.padding(padding),
            state = gridState
        ) {
            // A null album or null mediaDate becomes an empty list, which leaves the grid empty.
            state.selectAlbum?.mediaDate.orEmpty().forEach { date ->
                item(span = { GridItemSpan(maxLineSpan) }) {
                    MediaDateHeader(date, onDateCheck)
                }
                // No key is given, so items are tracked by their position within the group.
                items(date.medias) { file ->
                    MediaFileItem(file, onFileCheck)
                }
            }
        }
    }
}
