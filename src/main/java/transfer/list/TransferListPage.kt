/*
 * Builds the transfer list screen: a header for selection mode, a switch between upload and
 * download, and a two-page pager showing each task list. TransferListScreen reads the view model's
 * UI state and turns each user action into view-model calls. It passes these down as lambdas to
 * TransferListContent, which only renders. Task lists come from the upload and download managers,
 * while selection, dialog and page flags live in the UI state. A delete bar appears only in
 * selection mode, and a shared dialog host confirms removals and shows file details, using
 * selectedTask and pausedForRemoval set before the dialog opens.
 */
package transfer.list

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.transfer2.TransferKind
import app.transfer2.TransferTypeLists
import cn.i4.transfer.model.task.TransferTask
import cn.i4.remote.R
import clicks.noRippleClickable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import cn.i4.transfer.ui.page.list.TransferListUiState
import cn.i4.transfer.ui.page.list.TransferListViewModel
import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.model.task.UploadTask
import transfer.ui.SwitchPage
import transfer.ui.TaskPage
import transfer.ui.UploadTaskPage
import transfer.ui.selectTitleShelf
import kotlinx.coroutines.launch
import app.transfer.task.DownloadTaskManager
import app.transfer.task.UploadTaskManager
import theme.LocalAppColors
import app.webview.ToastHelper
import widgets.CommonText

/**
 * Bottom delete bar drawn over the list; the full-size Box lets the Column anchor to the bottom
 * edge. With the default empty lambda a tap does nothing.
 */
@Composable
internal fun DeleteRecordButton(
    deleteRecord: () -> Unit = {}
) {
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

/**
 * Renders the list and keeps no state of its own: every change goes out through the callbacks, and
 * the visible page follows pageState and uiState.pageOption, which the caller must keep in step.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun TransferListContent(
    modifier: Modifier,
    pageState: PagerState,
    uiState: TransferListUiState,
    uploadTaskManage: UploadTaskManager,
    downloadTaskManage: DownloadTaskManager,
    switchPageOption: (TransferKind) -> Unit,
    selectStateChange: (Boolean) -> Unit,
    allSelectChange: () -> Unit,
    allSelectCheck: (Boolean) -> Unit,
    removeSingleTask: (TransferTask) -> Unit,
    openFileDetail: (TransferTask) -> Unit
) {
    // Scope tied to this composition, used to animate the pager from a click handler; pending
    // scrolls are cancelled when the content leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.pageBackground)
    ) {
        val downloadList by downloadTaskManage.getDownloadTasks().collectAsState()
        val uploadList by uploadTaskManage.getUploadTasks().collectAsState()
        val hasSelected = uiState.selectState
        val allSelected = uiState.isAllSelect
        // Select-all is enabled only by the list of the current page: on the Download page with no
        // downloads but three uploads, hasData is false.
        val hasData =
            if (uiState.pageOption == TransferKind.Download) downloadList.isNotEmpty() else uploadList.isNotEmpty()

        selectTitleShelf(
            selectState = hasSelected,
            isAllSelect = allSelected,
            isAllSelectEnable = hasData,
            selectStateChange = selectStateChange,
            allSelectChange = allSelectChange
        )

        SwitchPage(
            key = uiState.animPageOption,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            pageOption = uiState.pageOption,
            switchPageOption = {
                switchPageOption(it)
                coroutineScope.launch { pageState.animateScrollToPage(it.ordinal) }
            }
        )
        // User swiping is disabled, so pages change only through SwitchPage or through
        // scrollToPage in TransferListScreen; reverseLayout reverses the on-screen order of pages
        // but not their indices.
        HorizontalPager(
            count = TransferTypeLists.transferTypes.size,
            modifier = Modifier.weight(1f),
            state = pageState,
            reverseLayout = true,
            userScrollEnabled = false
        ) { page ->
            when (TransferTypeLists.transferTypes[page].kind) {
                TransferKind.Upload -> {
                    // Child pages can only turn selection mode on, never off; their select-all
                    // reports go to allSelectCheck, which sets the flag to the given value rather
                    // than toggling it.
                    UploadTaskPage(
                        pageState = uiState.uploadPageState,
                        selectState = uiState.selectState,
                        uploadTaskManage = uploadTaskManage,
                        selectStateChange = {
                            selectStateChange(true)
                        },
                        allSelectChange = allSelectCheck,
                        removeSingleTask = removeSingleTask,
                        openFileDetail = openFileDetail
                    )
                }

                TransferKind.Download -> {
                    TaskPage(
                        pageState = uiState.downloadPageState,
                        selectState = uiState.selectState,
                        downloadTaskManage = downloadTaskManage,
                        selectStateChange = {
                            selectStateChange(true)
                        },
                        allSelectChange = allSelectCheck,
                        removeSingleTask = removeSingleTask,
                        openFileDetail = openFileDetail
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Entry point that holds state: collects UI state, owns the pager and the paused-for-removal flag,
 * and translates child events into view-model calls.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun TransferListScreen(
    modifier: Modifier,
    navUpload: Boolean?,
    viewModel: TransferListViewModel
) {
    val uiState by viewModel.uiStateFlow.collectAsState()
    val pagerState = rememberPagerState()
    // Remembers whether the last single removal paused a running task, so cancelling the dialog
    // can resume it; each removeSingleTask call overwrites it.
    var pausedForRemoval by remember { mutableStateOf(false) }

    // Runs whenever navUpload changes, and null leaves the current page alone. true selects Upload
    // and jumps without animation to page 0, false selects Download at page 1. Then animPageOption
    // is bumped, so SwitchPage receives a new key.
    LaunchedEffect(navUpload) {
        if (navUpload != null) {
            viewModel.setPageOption(if (navUpload) TransferKind.Upload else TransferKind.Download)
            pagerState.scrollToPage(if (navUpload) 0 else 1)
            viewModel.updateState { it.copy(animPageOption = it.animPageOption + 1) }
        }
    }

    // allSelectChange toggles the flag first and then runs the upload or download select-all
    // callback. uiState is read when the lambda runs, so it follows the page shown at that moment.
    // removeSingleTask stores the task in selectedTask for the dialog handlers below.
    TransferListContent(
        modifier = modifier,
        pageState = pagerState,
        uiState = uiState,
        uploadTaskManage = viewModel.uploadTaskManager,
        downloadTaskManage = viewModel.downloadTaskManager,
        switchPageOption = viewModel::setPageOption,
        selectStateChange = viewModel::updateDeleteState,
        allSelectChange = {
            viewModel.updateState(ToggleSelectAll)
            if (uiState.pageOption == TransferKind.Upload) UploadSelectAllCallback(viewModel)() else DownloadSelectAllCallback(viewModel)()
        },
        allSelectCheck = { viewModel.updateState(SetSelectAllFlag(it)) },
        removeSingleTask = { task ->
            // a running task is paused while its removal waits for confirmation; a finished one
            // stays finished, so its deletion keeps the saved file
            viewModel.selectedTask = task
            pausedForRemoval = task.isRunning
            if (task.isRunning) viewModel.pauseTransfer(task)
            viewModel.updateState { it.copy(deleteTaskDialog = true) }
        },
        openFileDetail = { task -> viewModel.updateState { it.copy(fileDetailTask = task) } }
    )

    // The delete bar exists only in selection mode and is drawn after the content, so it sits on
    // top of the list.
    if (uiState.selectState) {
        DeleteRecordButton {
            // Both managers are checked whatever page is visible, reading the current list values
            // directly rather than through composed state.
            val hasUploadTasks = viewModel.uploadTaskManager
                .getUploadTasks()
                .value
                .any { it.check.value }
            val hasDownloadTasks = viewModel.downloadTaskManager
                .getDownloadTasks()
                .value
                .any { it.check.value }
            // With nothing checked in either list, including when both lists are empty, only a
            // toast is shown; any checked task in either list leads to clearAllTasks.
            if (!hasUploadTasks && !hasDownloadTasks) {
                ToastHelper.showToast(R.string.transfer_delete_none)
            } else {
                viewModel.clearAllTasks()
            }
        }
    }

    // The fully qualified name picks the dialog host in transfer.ui instead of this same-named
    // function. Only closing the detail dialog clears fileDetailTask; openFileDetail opens it by
    // setting that field.
    transfer.ui.TransferListScreen(
        uiState = uiState,
        deleteDialogChange = { confirmed ->
            viewModel.updateState { it.copy(deleteTaskDialog = false) }
            if (!confirmed && pausedForRemoval) {
                // tasks paused for the pending removal continue when it is cancelled
                when (viewModel.selectedTask) {
                    is UploadTask -> RetryUploadTask(viewModel)()
                    is DownloadTask -> RetryDownloadTask(viewModel)()
                    else -> {}
                }
            }
        },
        deleteSelectTask = {
            if (uiState.selectState) {
                // In selection mode the confirmation goes to clearAllTasks, the same call the
                // delete bar makes; otherwise it removes the single task that removeSingleTask
                // stored in selectedTask.
                viewModel.clearAllTasks()
            } else {
                viewModel.deleteSelectedTask()
            }
        },
        detailDialogChange = { show ->
            if (!show) viewModel.updateState { it.copy(fileDetailTask = null) }
        }
    )
}
