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
import cn.i4.transfer.model.task.TransferTask
import cn.i4.transfer.ui.page.host.TransferHostViewModel
import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import app.filesort.ui.SortDialog
import app.transfer.ui.DirectoryPath
import app.transfer.ui.DiskList
import app.transfer.ui.Files
import app.transfer.ui.InjectHostDialog
import app.transfer.ui.HostTitle
import app.transfer.ui.SelectTitle
import app.transfer.ui.TransferActions
import app.transfer.util.getVisibleFiles
import app.transfer.util.hasEnoughStorage
import app.transfer.util.joinPath
import app.theme.LocalAppColors
import app.permission.PermissionHandlerFactory
import app.permission.PermissionTrigger
import app.ui.state.PermissionDialog
import app.ui.state.LoadState
import app.remote.modifier.BackHandlerEffect
import app.remote.modifier.debounceClick

@Composable
fun TransferHostScreen(modifier: Modifier, viewModel: TransferHostViewModel) {
    val uiState by viewModel.mviState.collectAsState()
    // Filled by the permission dialog below, triggered from the selection actions
    var triggerState by remember { mutableStateOf<PermissionTrigger?>(null) }
    // Each resume bumps the progress counter, and that counter is passed as the back handler's
    // key, so the handler is rebuilt after returning to the screen.
    LifecycleEventsEffect(
        onOwnerInjected = viewModel::injectLifecycleOwner,
        onResume = { viewModel.progressState.value = viewModel.progressState.value + 1 }
    )

    // Back handling runs only while browsing files, not the disk list; branches are checked in
    // order, so open dialogs close first, then selection, then search, and only then does the
    // directory move up.
    BackHandlerEffect(viewModel.progressState.collectAsState().value, enabled = !uiState.diskState) {
        with(viewModel) {
            when {
                uiState.sortDialog -> dispatch(SortDialogDismiss)
                uiState.createFolderDialog -> dispatch(CreateFolderDialogDismiss)
                uiState.uploadDialog -> dispatch(UploadDialogDismiss)
                uiState.fileDetailDialog -> dispatch(FileDetailDialogDismiss)
                uiState.selectStatus -> selectStateChange(false)
                // Leaving search closes it, restores the selection snapshot taken from the current
                // state and clears the query, so the list shows the unfiltered directory again.
                uiState.searchState -> {
                    dispatch(SearchClose)
                    dispatch(SelectionDefault(uiState))
                    searchContentChange("")
                }

                !uiState.diskState -> {
                    backDirectory()
                }
            }
        }
    }
    Column(modifier = modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        viewModel.InjectTitleLayout(uiState)
        viewModel.InjectDiskLayout(uiState)
        val state = rememberLazyListState()
        viewModel.InjectFilesLayout(uiState, state)
    }
    if (uiState.selectStatus) {
        // The first lambda starts the permission flow; it does nothing until the dialog below has
        // returned its trigger.
        TransferActions(uiState.isUnselected(), { triggerState?.trigger() }) {
            viewModel.dispatch(SelectionByAllButton)
        }
    }
    InjectHostDialog(viewModel, uiState)

    val filePermissions = arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE")

    // The dialog returns a trigger that is stored in state, so the transfer action above can start
    // the permission flow later.
    triggerState = PermissionDialog(
        permissions = filePermissions,
        rational = false,
        onGranted = PermissionHandlerFactory.createGrantedHandler {
            with(viewModel) {
                // Only files that are visible and checked are queued; hidden or filtered entries
                // are ignored even if they were checked earlier.
                val fileList = mviState.value.getVisibleFiles().filter { it.check.value }
                val onStorageShort = StorageShortAction(this)
                val list = mutableListOf<TransferTask>()

                // Sizes are summed in a Long so large selections do not overflow before the
                // storage check.
                var listTotalSize = 0L
                fileList.forEach {
                    val task: TransferTask = DownloadTask(it.item.path, it.item.name)
                    task.fileSize = it.item.size
                    listTotalSize += it.item.size
                    list.add(task)
                }
                // When this check is true the short-storage action runs and the task list is
                // emptied, so nothing is queued from this selection.
                if (hasEnoughStorage(listTotalSize, 2)) {
                    onStorageShort()
                    list.clear()
                }
                // An empty list, from no checked files or a cleared list, leaves selection mode on
                // and adds no tasks.
                if (list.isNotEmpty()) {
                    sourceRepository.addTasks(list)
                    selectStateChange(false)
                }
            }
        })
}

@Composable
fun TransferHostViewModel.InjectPathsSortLayout(uiState: TransferHostUiState) {
    DirectoryPath(uiState.curDirectory, uiState.selectStatus, this::nextSpecifyPath)

    // The sort menu is shown only when there are visible files to sort.
    if (uiState.getVisibleFiles().isNotEmpty()) {
        SortDialog(uiState.sortWay, uiState.sortOrder,
            onSortOptionChange = {
                dispatch(SortByClick)
            },
            onAscendingChange = {
                sortPaths(ascending = !uiState.sortOrder)
            })
    }
}


@Composable
fun TransferHostViewModel.InjectDiskLayout(uiState: TransferHostUiState) {
    if (uiState.diskState) {
        val items = uiState.diskList
        DiskList(
            uiState.pageState,
            {
                // The load state is set before the disk refresh starts, so the list shows loading
                // while the repository works.
                dispatch(LobbyLoadAction)
                sourceRepository.refresh(DiskRefresh(this))
            },
            items
        ) {
            // The disk path is passed as both path and name, since a disk root has no separate
            // display name.
            dirOpen(it.path, it.path, true)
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
                    onRefresh = { dirOpen(joinPath(uiState.curDirectory), refresh = true) },
                    onBack = { dispatch(ContentBackClick) },
                    onItemClick = { dirOpen(it.path, it.name, true) },
                    onSelectChange = this@InjectFilesLayout::selectStateChange,
                    onDefaultClick = {
                        dispatch(ContentDefaultClick)
                        dispatch(SelectionByDefaultAction)
                    },
                    onSelectedItem = {
                        selectedItem = it
                        dispatch(SelectedFileItemAction)
                    }
                )
            }
            // The add button shows only after a load ends, whether with files or empty, and never
            // while selecting.
            val result = uiState.pageState == LoadState.Success || uiState.pageState == LoadState.Empty
            if (!uiState.selectStatus && result) {
                Image(
                    painter = painterResource(R.mipmap.transfer_png_add),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 5.dp, bottom = 18.dp)
                        .align(Alignment.BottomEnd)
                        .size(88.dp)
                        .debounceClick { dispatch(SelectedAddFileAction) }
                )
            }
        }
    }
}


@Composable
fun TransferHostViewModel.InjectTitleLayout(uiState: TransferHostUiState) {
    if (uiState.selectStatus) {
        SelectTitle(
            uiState,
            onSelectChange = { selectStateChange(it) },
            onSelectAll = this::allSelectOrQuit
        )
    } else {
        // Inside a directory the title is the last path entry; on the disk list, or when no path
        // exists, the fixed title is used.
        val text = if (!uiState.diskState && uiState.curDirectory.isNotEmpty()) {
            // Last path segment without a trailing backslash
            var name = uiState.curDirectory.last()
            // For example a last entry of "Music\\" shows as "Music".
            if (name.last() == '\\') {
                name = name.substring(0, name.length - 1)
            }
            name
        } else {
            stringResource(R.string.transfer_title)
        }
        HostTitle(
            text, uiState,
            onBack = this::backDirectory,
            onSearchStateChange = {
                dispatch(SearchStateChange(it))
                dispatch(SearchSnapshot(uiState))
            },
            onSelectClick = { selectStateChange(true) },
            onQueryChange = this::searchContentChange
        )
    }
}
