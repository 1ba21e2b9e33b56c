/*
 * Compose photo picker that asks for READ_MEDIA_IMAGES and, once granted, loads media through the
 * view model on an IO coroutine; denial pops the screen. The view model's uiState drives the album
 * title bar, the album dropdown and a square-cell grid of the current album's images.
 * PhotoArgs.args.maxSelected picks the mode: at 1, a tap opens the "Media_Tailor" route with that
 * image's path, and no bottom bar or check badges appear. Otherwise, taps go to
 * model.onSelectedOrQuit, and the bottom bar's confirm pops back and posts the chosen paths.
 */
package app.choose

import androidx.hilt.navigation.compose.hiltViewModel
import android.Manifest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.i4.photochoose.data.MediaChoose
import cn.i4.photochoose.data.PhotoArgs
import cn.i4.photochoose.ui.page.choose.MediaChooseUiState
import cn.i4.photochoose.ui.page.choose.MediaChooseViewModel
import app.album.ui.MediaAlbumDropdown
import app.album.ui.AlbumBottomBar
import app.album.ui.AlbumTitleBar
import app.functions.navigateWithPairArg
import app.lazylist.loadImage
import app.lazylist.selectIcon
import androidx.navigation.NavController
import app.helper.postEvent
import app.remote.modifier.clickWithRippleDefaults
import app.state.NavControllerProvider
import app.theme.LocalAppColors
import app.ui.state.permissionDialog
import app.ui.state.StateLayoutWithText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 照片选择页面
 */
@Composable
fun ChooseScreen(model: MediaChooseViewModel = hiltViewModel()) {
    val navController = NavControllerProvider.appNavController.current
    // collectAsState recomposes the screen on each uiState emission, so the bars, grid and
    // dropdown all read this same snapshot.
    val value = model.uiState.collectAsState().value

    Scaffold(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        /**
         * 顶部标题栏
         */
        topBar = {
            AlbumTitleBar(
                expanded = value.albumDropdown,
                title = value.currentAlbum?.name,
                onClick = { model.update(ToggleAlbumDropdown) }
            )
        },
        /**
         * 底部数量确定栏
         */
        bottomBar = {
            if (PhotoArgs.args.maxSelected != 1) {
                // The screen is popped before the event is posted, and both use the afterOption
                // list captured in this composition.
                AlbumBottomBar(value.afterOption) {
                    navController.popBackStack()
                    // The selected paths are posted on the "media" bus joined with "|"; an empty
                    // selection posts an empty string.
                    postEvent("media" to value.afterOption.joinToString("|"))
                }
            }
        },
        backgroundColor = LocalAppColors.current.background
    ) {
        /**
         * 图片选择内容
         */
        ChoosePhotoGrid(it, value, model::onSelectedOrQuit)

        /**
         * 相册选择下拉
         */

        MediaAlbumDropdown(
            value,
            updateDropdown = CloseDropdownAction(model),
            selectedMediaAlbum = SelectAlbumAction(model)
        )
    }

    // The load runs in viewModelScope on Dispatchers.IO, so leaving composition does not cancel it
    // and the media query stays off the main thread.
    permissionDialog(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), true) { granted ->
        if (granted) {
            model.viewModelScope.launch(Dispatchers.IO) {
                queryMediaPhotoCoroutine(model)
            }
        } else {
            // With permission denied there is nothing to list, so the picker closes.
            navController.popBackStack()
        }
    }
}

@Composable
fun ChoosePhotoItem(
    photo: MediaChoose,
    onSelectedPhoto: (MediaChoose) -> Unit,
) {
    // Keyed on the callback and the photo, so the click lambda stays the same instance across
    // recompositions until either changes.
    val onSelect = remember(onSelectedPhoto, photo) {
        { onSelectedPhoto(photo) }
    }
    Box(
        Modifier.clickWithRippleDefaults(onSelect),
        contentAlignment = Alignment.TopStart
    ) {
        // aspectRatio(1f) after fillMaxWidth makes each cell a square as wide as its grid column,
        // and Crop fills it without letterboxing.
        loadImage(
            model = photo.path,
            modifier = Modifier.aspectRatio(1f).fillMaxWidth().clipToBounds(),
            contentScale = ContentScale.Crop
        )
        // The check badge appears only in multi-select mode and draws photo.check.value at the
        // top-right corner.
        if (PhotoArgs.args.maxSelected != 1) {
            selectIcon(
                photo.check.value, Modifier.align(Alignment.TopEnd), 18f, 7f
            )
        }
    }
}

@Composable
fun ChoosePhotoGrid(
    paddingValues: PaddingValues,
    state: MediaChooseUiState,
    onSelectedPhoto: (MediaChoose) -> Unit = {},
) {
    val lazyGrid = rememberLazyGridState()
    val navController = NavControllerProvider.appNavController.current

    // Keyed on currentAlbum, so picking another album resets the scroll to item 0 at offset 0,
    // while recompositions within one album keep the position.
    LaunchedEffect(state.currentAlbum) {
        lazyGrid.scrollToItem(0,0)
    }

    StateLayoutWithText(state = state.lazyState) {
        // Adaptive(90.dp) with 1dp spacing fits floor((width + 1) / 91) columns, so a 360dp-wide
        // grid gets 361 / 91 = 3 columns of about 119dp each.
        LazyVerticalGrid(
            state = lazyGrid,
            contentPadding = paddingValues,
            columns = GridCells.Adaptive(90.dp),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // A null currentAlbum adds no items, which leaves the grid empty.
            state.currentAlbum?.let {
                items(it.images) { photo ->
                    ChoosePhotoItem(photo) { choose ->
                        if (PhotoArgs.args.maxSelected == 1) {
                            // In single-select mode onSelectedPhoto is never called, so the
                            // selection state is left untouched.
                            navController.logFilePath(choose.path)
                        } else {
                            onSelectedPhoto(choose)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Navigates to the "Media_Tailor" route, passing the path under the "file_path" key.
 */
fun NavController.logFilePath(filePath: String) {
    navigateWithPairArg(
        "Media_Tailor", Pair("file_path", filePath)
    )
}
