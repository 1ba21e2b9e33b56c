package transferhistory

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.remote.R
import cn.i4.transfer.ui.page.history.TransferHistoryUiState
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel
import fileicon.fileIconRes
import format.formatDateTime
import format.formatFileSize
import gesture.combinedClick
import historydata.sortedHistoryData
import historylayout.InjectBottomLayout
import historylayout.InjectDialogLayout
import historylayout.InjectTopBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigate.navigateWithArgs
import navigation.LocalNavController
import permission.PermissionTrigger
import permission.createGrantedHandler
import select.selectIcon
import sortlayout.showSortDialog
import textui.DescText
import textui.TitleText
import theme.LocalAppTheme
import widget.PageStateLayout
import widget.rememberPermissionTrigger

/**
 * 传送历史文件列表
 */
@Composable
internal fun TransferHistoryViewModel.InjectFilesLayout(
    uiState: TransferHistoryUiState,
    modifier: Modifier,
    triggerState: PermissionTrigger?,
) {
    PageStateLayout(
        uiState.pageState,
        modifier,
    ) {
        LazyColumn {
            // The list is sorted on every recomposition; InjectSortLayout calls sortedHistoryData
            // again with the same state.
            items(sortedHistoryData(uiState)) { file ->
                FileItem(
                    file = file,
                    isSelected = uiState.isEdit,
                    onClick = { onFileClick(file, triggerState) },
                )
            }
        }
    }
}

/**
 * 排序栏，列表为空时不显示
 */
@Composable
internal fun TransferHistoryViewModel.InjectSortLayout(
    uiState: TransferHistoryUiState
) {
    val filetable = sortedHistoryData(uiState)
    // The sort bar is hidden when the sorted list is empty, so there is nothing to sort.
    if (filetable.isNotEmpty())
    {
        showSortDialog(
            uiState.sortWay,
            uiState.sortOrder,
            {
                updateState { copy(searchState = false) }
            },
            {
                // Each press flips the current order, turning ascending into descending and back.
                sortData(sortOrder = !uiState.sortOrder)
            }
        )
    }
}

/**
 * 历史记录页面
 */
@Composable
internal fun HistoryScreen(
    viewModel: TransferHistoryViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiStateFlow.collectAsState()
    val navController = LocalNavController.current
    // 触发器
    val trigger = remember { mutableStateOf<PermissionTrigger?>(null) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppTheme.current.background)
            .statusBarsPadding()
    ) {
        viewModel.InjectTopBarLayout(uiState)
        // The sort bar is shown only when search mode is off.
        if (!uiState.searchState) {
            viewModel.InjectSortLayout(uiState)
        }
        viewModel.InjectFilesLayout(
            uiState = uiState,
            modifier = Modifier.weight(1f),
            triggerState = trigger.value
        )
        viewModel.InjectBottomLayout(uiState, trigger.value)
    }
    viewModel.InjectDialogLayout(uiState, trigger.value)
    // 获得存储权限后执行对应操作
    trigger.value = rememberPermissionTrigger(
        arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE"),
        false,
        createGrantedHandler {
            // The granted handler runs only after the storage permission is granted; pageNumber's
            // ordinal picks the pending action, and any ordinal other than 0, 1 or 2 does nothing.
            when (viewModel.pageNumber.ordinal) {
                // 查看选中的文件
                0 -> {
                    // selectedFile is read when the permission result arrives, not when the click
                    // happened, so a null here means no file is opened.
                    val table = viewModel.selectedFile
                    if (table != null) {
                        navController.navigateWithArgs("Transfer_See", "Transfer_File_Table" to table)
                    }
                }

                // 分享文件
                1 -> {
                    viewModel.getFileShare { paths ->
                        paths?.let {
                            // uiState is the value captured in this composition, and a null path
                            // list skips sharing entirely.
                            shareFiles(context, uiState, it)
                        }
                    }
                }

                // 后台处理
                2 -> {
                    // Deletion is launched in viewModelScope on the IO dispatcher, so it is not
                    // cancelled when this screen leaves composition and does not block the main
                    // thread.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.deleteCheckedFiles()
                    }
                }
            }
        }
    )
}


/**
 * 渲染列表项
 */
@Composable
internal fun FileItem(
    file: TransferFileTable,
    isSelected: Boolean,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onCheck: (TransferFileTable) -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClick(
                onClick = {
                    if (isSelected) onCheck(file) else onClick()
                },
                onLongClick = {
                    if (isSelected) onClick() else onLongClick()
                }
            )
            .padding(top = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painterResource(fileIconRes(file.fileLocalPath)),
            null,
            Modifier.padding(start = 18.dp).size(38.dp)
        )
        Column(
            modifier = Modifier.padding(end = 18.dp).weight(1f)
        ) {
            TitleText(
                text = file.fileName,
                style = LocalAppTheme.current.title
            )
            // The subtitle is built as completion time, a spacer string, and then the size passed
            // to formatFileSize with 2 as its first argument.
            DescText(
                text = formatDateTime(file.fileCompleteTime) + " " +
                        stringResource(R.string.public_space_2) +
                        formatFileSize(2, file.fileSize),
                style = LocalAppTheme.current.subtitle,
                modifier = Modifier.padding(top = 2.dp)
            )
        }
        // The check icon appears only in edit mode and reflects file.check.
        if (isSelected) {
            selectIcon(file.check.value, Modifier.padding(end = 18.dp), 18.dp)
        }
    }
}
