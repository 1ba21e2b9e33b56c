package o00oOOOo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.i4.transfer.model.TransferListOption
import cn.i4.transfer.model.transferListPages
import cn.i4.transfer.model.task.TransferTask
import cn.i4.remote.R
import clicks.noRippleClickable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import components.DownloadTransferPage
import transfer.ui.PageSwitchHost
import components.TaskPageSelectBar
import components.TransferListDialogs
import components.UploadTransferPage
import kotlinx.coroutines.launch
import app.transfer.task.DownloadTaskManager
import app.transfer.task.UploadTaskManager
import theme.LocalAppColors
import app.webview.ToastHelper
import widgets.CommonText

@Composable
internal fun DeleteRecordButton(
    deleteRecord: () -> Unit = {}
) {
    // The full-size Box lets the button align to the bottom edge. It is composed after the list
    // content, so it is drawn over it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .noRippleClickable(onClick = deleteRecord)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(70.dp)
                .background(LocalAppColors.current.pageBackground),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.transfer_svg_delete),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .size(28.dp)
            )
            CommonText(
                text = stringResource(R.string.public_delete),
                modifier = Modifier.padding(top = 6.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun TransferListContent(
    modifier: Modifier,
    pageState: PagerState,
    uiState: TransferListUiState,
    uploadTaskManage: UploadTaskManager,
    downloadTaskManage: DownloadTaskManager,
    switchPageOption: (TransferListOption) -> Unit,
    selectStateChange: (Boolean) -> Unit,
    allSelectChange: () -> Unit,
    allSelectCheck: (Boolean) -> Unit,
    removeSingleTask: (TransferTask) -> Unit,
    openFileDetail: (TransferTask) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.pageBackground)
    ) {
        // The list state is collected here so the select bar and the pages recompose when the task
        // lists change.
        val downloadList by downloadTaskManage.getDownloadTasks().collectAsState()
        val uploadList by uploadTaskManage.getUploadTasks().collectAsState()
        val hasSelected = uiState.selectState
        val allSelected = uiState.isAllSelect
        // Only the list of the visible page counts, so the select shelf is hidden while that list
        // is empty.
        val hasData =
            if (uiState.pageOption == TransferListOption.Download) downloadList.isNotEmpty() else uploadList.isNotEmpty()

        TaskPageSelectBar(
            selectState = hasSelected,
            allSelectChecked = allSelected,
            showSelectShelf = hasData,
            updateSelectState = selectStateChange,
            updateAllSelect = allSelectChange
        )

        PageSwitchHost(
            animPageOption = uiState.animPageOption,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            pageOption = uiState.pageOption,
            changePageOption = {
                switchPageOption(it)
                coroutineScope.launch { pageState.animateScrollToPage(it.ordinal) }
            }
        )
        // User swiping is off, so the page changes only through PageSwitchHost, which keeps
        // pageState and uiState.pageOption in step. With reverseLayout, page 0 sits at the right
        // end.
        HorizontalPager(
            count = transferListPages.size,
            modifier = Modifier.weight(1f),
            state = pageState,
            reverseLayout = true,
            userScrollEnabled = false
        ) { page ->
            when (transferListPages[page].option) {
                TransferListOption.Upload -> {
                    UploadTransferPage(
                        listState = uiState.uploadPageState,
                        singleSelectMode = uiState.selectState,
                        taskManager = uploadTaskManage,
                        updateDeleteState = {
                            selectStateChange(true)
                        },
                        allSelectCheckChange = allSelectCheck,
                        removeSingleTask = removeSingleTask,
                        openFileDetail = openFileDetail
                    )
                }

                TransferListOption.Download -> {
                    DownloadTransferPage(
                        listState = uiState.downloadPageState,
                        singleSelectMode = uiState.selectState,
                        taskManager = downloadTaskManage,
                        updateDeleteState = {
                            selectStateChange(true)
                        },
                        allSelectCheckChange = allSelectCheck,
                        removeSingleTask = removeSingleTask,
                        openFileDetail = openFileDetail
                    )
                }

                else -> {}
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TransferListScreen(
    modifier: Modifier,
    navUpload: Boolean?,
    viewModel: TransferListViewModel
) {
    val uiState by viewModel.uiStateFlow.collectAsState()

    // Keyed on navUpload, so this reruns only when the requested page changes; null keeps whatever
    // page is already shown.
    LaunchedEffect(navUpload) {
        if (navUpload != null) {
            viewModel.switchPageOption(if (navUpload) TransferListOption.Upload else TransferListOption.Download)
            // Page indices must match the order of transferListPages, because the pager looks each
            // page up by index; here page 0 is Upload and page 1 is Download.
            viewModel.stateLock.scrollToPage(if (navUpload) 0 else 1)
            // Bumping the counter gives PageSwitchHost a changed animPageOption on every
            // navigation-driven switch, even when the option itself stays the same.
            viewModel.update { copy(animPageOption = animPageOption + 1) }
        }
    }

    TransferListContent(
        modifier = modifier,
        pageState = viewModel.stateLock,
        uiState = uiState,
        uploadTaskManage = viewModel.uploadTaskManager,
        downloadTaskManage = viewModel.downloadTaskManager,
        switchPageOption = viewModel::switchPageOption,
        selectStateChange = viewModel::selectStateChange,
        allSelectChange = viewModel::allSelectChange,
        allSelectCheck = { viewModel.update { copy(isAllSelect = it) } },
        removeSingleTask = viewModel::preRemoveDrawerTask,
        openFileDetail = { viewModel.update { copy(fileDetailTask = it) } }
    )

    if (uiState.selectState) {
        // Reads each list's current value at click time and checks both lists, whatever page is
        // shown.
        DeleteRecordButton {
            val hasUploadTasks = viewModel.uploadTaskManager
                .getUploadTasks()
                .value
                .any { it.check.value }
            val hasDownloadTasks = viewModel.downloadTaskManager
                .getDownloadTasks()
                .value
                .any { it.check.value }
            // With nothing checked, only a toast is shown and no tasks are touched.
            if (!hasUploadTasks && !hasDownloadTasks) {
                ToastHelper.showToast(R.string.transfer_delete_none)
            } else {
                viewModel.clearAllTasks()
            }
        }
    }

    TransferListDialogs(
        uiState = uiState,
        removeDialogResult = { confirmed ->
            viewModel.update { copy(showRemoveDialog = false) }
            if (!confirmed) {
                // tasks paused for the pending removal continue when it is cancelled
                viewModel.resumePausedTasks()
            }
        },
        removeConfirm = {
            if (uiState.selectState) {
                // In select mode every checked task is removed; otherwise only the single task
                // chosen from the drawer is removed.
                viewModel.removeCheckedTasks()
            } else {
                viewModel.removeDrawerTask()
            }
        },
        fileDetailDismiss = {
            viewModel.update { copy(fileDetailTask = null) }
        }
    )
}
