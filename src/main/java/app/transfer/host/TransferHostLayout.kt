/*
 * Builds the host file-transfer screen, which shows either a disk list or the contents of one
 * directory, plus a title bar, selection actions and dialogs. The view model's state is collected
 * as uiState, and every composable here reads it and calls back into the view model through
 * updateState, openPath, search or selectStateChange. diskState picks the disk list or the file
 * list, and selectStatus swaps the title bar and shows the selection actions. A back handler
 * closes dialogs, selection and search in priority order before navigating back. Once permission
 * is granted, the checked visible files become DownloadTask items that are queued only when
 * storage suffices.
 */
package app.transfer.host

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.ui.page.host.TransferHostViewModel
import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import app.filesort.ui.showSortDialog
import app.transfer.ui.PathGroup
import app.transfer.ui.DiskList
import app.transfer.ui.Files
import app.transfer.ui.InjectHostDialog
import app.transfer.ui.HostTitle
import app.transfer.ui.SelectedTitle
import app.transfer.ui.TransferActions
import app.helper.getCurrentDirectoryPath
import app.helper.getVisibleFiles
import app.transfer.util.hasEnoughStorage
import app.theme.LocalAppColors
import app.permission.PermissionRetryTrigger
import app.ui.state.permissionDialog
import app.ui.state.LoadState
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.key
import app.remote.modifier.clickWithDelay

@Composable
fun TransferHostScreen(modifier: Modifier, viewModel: TransferHostViewModel) {
    val uiState by viewModel.state.collectAsState()
    // Filled by the permission dialog below, triggered from the selection actions
    var triggerState by remember { mutableStateOf<PermissionRetryTrigger?>(null) }
    // On each resume the progress counter is incremented; the key below reads that counter, so the
    // BackHandler is recreated and registered again after every resume.
    LifecycleEventsEffect(
        onCreate = viewModel::injectLifecycleOwner,
        onResume = { viewModel.progressState.value.value = viewModel.progressState.value.value + 1 }
    )

    key(viewModel.progressState.value.collectAsState().value) { BackHandler(enabled = !uiState.diskState) {
        with(viewModel) {
            // Only the first matching branch runs per press, so with both the sort dialog and
            // selection active, the first press clears the sort flags and a second press leaves
            // selection.
            when {
                uiState.sortDialog -> updateState(ResetFlagsWithMask)
                uiState.createFolderDialog -> updateState(ResetFlagsPartial)
                uiState.uploadDialog -> updateState(ClearStatusUpdate)
                uiState.fileDetailDialog -> updateState(ClearFlagsMaskB)
                uiState.selectStatus -> selectStateChange(false)
                // Leaving search clears flags, restores state from the selected items, and then
                // reruns search with an empty query.
                uiState.searchState -> {
                    updateState(ClearFlagsUpdate)
                    updateState(UpdateFromSelectedItems(uiState))
                    search("")
                }

                // Reached only when no dialog, selection or search is active, so back then moves
                // up a directory.
                !uiState.diskState -> {
                    goBack()
                }
            }
        }
    } }
    // The disk and file layouts are mutually exclusive on diskState, so only one of them emits
    // content under the title.
    Column(modifier = modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        viewModel.InjectTitleLayout(uiState)
        viewModel.InjectDiskLayout(uiState)
        val state = rememberLazyListState()
        viewModel.InjectFilesLayout(uiState, state)
    }
    if (uiState.selectStatus) {
        // The second callback bumps the permission trigger; while triggerState is still null, the
        // safe call makes the click do nothing.
        TransferActions(uiState.isUnselected, { triggerState?.increment() }) {
            viewModel.updateState(UpdateFlagSlot5)
        }
    }
    viewModel.InjectHostDialog(uiState)

    val filePermissions = arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE")

    // permissionDialog runs on every composition and its returned trigger is stored for
    // TransferActions; the callback gets the grant result.
    triggerState = permissionDialog(filePermissions, false) { granted ->
        if (granted) {
            with(viewModel) {
                // Inside with(viewModel), state.value is the view model's current state at
                // callback time, not the uiState captured during composition.
                val fileList = getVisibleFiles(state.value).filter { it.check.value }
                val onStorageShort = ApplyFullDownloadAction(this)
                val list = ArrayList<DownloadTask>()

                // Accumulates the selection size, so files of 100, 200 and 300 bytes give 600,
                // which is checked with the factor 2.
                var listTotalSize = 0L
                fileList.forEach {
                    val task = DownloadTask(it.item.path, it.item.name)
                    task.fileSize = it.item.size
                    listTotalSize += it.item.size
                    list.add(task)
                }
                // Without enough free space the short-storage action runs and the task list is
                // emptied, so nothing is queued from this selection.
                if (!hasEnoughStorage(listTotalSize, 2)) {
                    onStorageShort()
                    list.clear()
                }
                // Queuing and leaving selection happen only with a non-empty list, so with no
                // checked files or too little storage the selection stays open.
                if (list.isNotEmpty()) {
                    sourceRepository.removeItems(list)
                    selectStateChange(false)
                }
            }
        }
    }
}

@Composable
fun TransferHostViewModel.InjectPathsSortLayout(uiState: TransferHostUiState) {
    // Path segments are shown with nextSpecifyPath as the jump handler for tapping a segment.
    PathGroup(uiState.curDirectory, uiState.selectStatus, this::nextSpecifyPath)

    // The sort menu appears only when the current directory has visible files.
    if (getVisibleFiles(uiState).isNotEmpty()) {
        showSortDialog(uiState.sortWay, uiState.sortOrder,
            sortDialogShow = {
                updateState(UpdateFlagSlot6)
            },
            reverseOrderChange = {
                sortFiles(isSortOrder = !uiState.sortOrder)
            })
    }
}


@Composable
fun TransferHostViewModel.InjectDiskLayout(uiState: TransferHostUiState) {
    // Only in disk mode; InjectFilesLayout covers the opposite case.
    if (uiState.diskState) {
        val items = uiState.diskList
        DiskList(
            uiState.pageState,
            {
                // Retry first marks the page as loading, then asks the repository for a sorted
                // disk list.
                updateState(SetLoadingStateUpdate)
                sourceRepository.handleResult(UpdateDiskListWithSort(this))
            },
            items
        ) {
            // A disk's path is passed as both the path and the display name when opening it.
            openPath(it.path, it.path, true)
        }
    }
}

@Composable
fun TransferHostViewModel.InjectFilesLayout(
    uiState: TransferHostUiState,
    lazyListState: LazyListState
) {
    if (!uiState.diskState) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // 仅在非搜索状态下显示路径和排序菜单
                if (!uiState.searchState) {
                    InjectPathsSortLayout(uiState)
                }

                // 文件列表
                Files(uiState, lazyListState,
                    retryClick = { openPath(getCurrentDirectoryPath(state), resetLoading = true) },
                    createFolderDialog = { updateState(UpdateFlagSlot7) },
                    nextDirectory = { openPath(it.path, it.name, true) },
                    selectStateChange = this@InjectFilesLayout::selectStateChange,
                    selectFileClick = {
                        updateState(UpdateAllFilesChecked)
                        updateState(UpdateHasCheckedFiles)
                    },
                    fileDetailDialog = {
                        currentItem = it
                        updateState(UpdateFlagSlot3)
                    }
                )
            }
            // The add button shows only after a load ends in success or empty, and never during
            // selection, loading or error.
            val result = uiState.pageState == LoadState.Success || uiState.pageState == LoadState.Empty
            if (!uiState.selectStatus && result) {
                Image(
                    painter = painterResource(R.mipmap.transfer_png_add),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 5.dp, bottom = 18.dp)
                        .align(Alignment.BottomEnd)
                        .size(88.dp)
                        .clickWithDelay { updateState(UpdateFlagSlot4) }
                )
            }
        }
    }
}


@Composable
fun TransferHostViewModel.InjectTitleLayout(uiState: TransferHostUiState) {
    if (uiState.selectStatus) {
        // While selecting, this title replaces the normal one, with its own exit and select-all
        // actions.
        SelectedTitle(
            uiState,
            selectStateChange = { selectStateChange(it) },
            allSelectOrQuit = this::allSelectOrQuit
        )
    } else {
        // Inside a directory the title is its last path segment, so a segment like "D:\" is shown
        // as "D:"; in disk mode or at no path, the string resource is used.
        val text = if (!uiState.diskState && uiState.curDirectory.isNotEmpty()) {
            // Last path segment without a trailing backslash
            var name = uiState.curDirectory.last()
            if (name.last() == '\\') {
                name = name.substring(0, name.length - 1)
            }
            name
        } else {
            stringResource(R.string.transfer_title)
        }
        // Toggling search updates the searching flag first, then rebuilds state from the same
        // uiState snapshot.
        HostTitle(
            text, uiState,
            backClick = this::goBack,
            searchStateChange = {
                setSearching(it)
                updateState(LocalUserInfoFlow(uiState))
            },
            goSelectChange = { selectStateChange(true) },
            searchContentChange = this::search
        )
    }
}
