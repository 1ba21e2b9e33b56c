/*
 * Builds the transfer history page in Compose from the TransferHistoryUiState collected from the
 * view model: a header, a sort bar hidden while searching, the file list and a share and delete
 * bar. Tapping a row outside select mode stores the file in currentFile, sets pageNumber to 1 and
 * increments a PermissionRetryTrigger, which is also handed to the bottom bar and the dialog. Once
 * storage access is granted, the permission callback reads pageNumber to open the file, share the
 * selection or delete files on the IO dispatcher. Callers must therefore set pageNumber, and
 * currentFile when opening, before they increment the trigger.
 */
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
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import app.common.formatSize
import app.common.friendlyDate
import app.filesort.ui.showSortDialog
import app.functions.navigateWithPairArg
import app.helper.getVisibleHistory
import app.lazylist.selectIcon
import app.permission.PermissionRetryTrigger
import app.transfer.ui.fileIconRes
import app.ui.state.permissionDialog
import app.ui.text.TextWithMaxLines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.LocalNavController
import textui.TitleText
import theme.LocalAppColors
import transfer.history.dialog.InjectHistoryHeader
import transfer.history.dialog.InjectShareAndDelete
import transfer.history.dialog.InjectTransferHistoryDialog
import transfer.history.ui2.DeleteFilesCoroutine
import transfer.history.ui2.FileRowClickAction
import transfer.history.ui2.ShareFilesAction
import widget.PageStateLayout

/**
 * 传送历史文件列表
 */
@Composable
internal fun TransferHistoryViewModel.InjectFilesLayout(
    uiState: TransferHistoryUiState,
    modifier: Modifier,
    triggerState: PermissionRetryTrigger?,
) {
    PageStateLayout(
        uiState.pageState,
        modifier,
    ) {
        LazyColumn {
            // The rows on screen: the search result while searching, else the whole history.
            items(getVisibleHistory(uiState)) { file ->
                // In select mode both a tap (onCheck) and a long press (onClick) tick the row.
                val rowClick = FileRowClickAction(uiState.isSelectStatus, {
                    // The file opens once the storage permission is granted.
                    currentFile = it
                    // pageNumber has to be set before the trigger fires, because the permission
                    // callback in HistoryScreen reads it to choose what to do, and 1 means open
                    // currentFile.
                    pageNumber = 1
                    // With a null trigger, currentFile and pageNumber are still set but no
                    // permission request is made.
                    triggerState?.increment()
                }, file) { updateState { it.copy(isAllSelect = getVisibleHistory(it).all { row -> row.check.value }) } }
                FileItem(
                    file = file,
                    isSelected = uiState.isSelectStatus,
                    onClick = rowClick,
                    onCheck = { rowClick() },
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
    // This uses the same helper as the list, so the bar hides exactly when the list has no rows,
    // including an empty search result.
    val filetable = getVisibleHistory(uiState)
    if (filetable.isNotEmpty())
    {
        showSortDialog(
            uiState.sortWay,
            uiState.sortOrder,
            {
                // The first callback does not open a dialog directly; it only sets sortDialog to
                // true in the state.
                updateState { it.copy(sortDialog = true) }
            },
            {
                // The second callback re-sorts with the opposite of the current sortOrder, so each
                // press flips it, e.g. true becomes false.
                sortData(sortRive = !uiState.sortOrder)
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
    // The State holder is kept besides the delegated value because ShareFilesAction takes the
    // holder and can read the state current when it runs, not this composition's snapshot.
    val uiStateHolder = viewModel.uiStateFlow.collectAsState()
    val uiState by uiStateHolder
    val navController = LocalNavController.current
    // 触发器
    val trigger = remember { mutableStateOf<PermissionRetryTrigger?>(null) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
            .statusBarsPadding()
    ) {
        viewModel.InjectHistoryHeader(uiState)
        if (!uiState.searchState) {
            viewModel.InjectSortLayout(uiState)
        }
        // weight(1f) gives the list the height left between the header and the bottom bar.
        // Children composed here read the trigger stored by the previous composition's
        // permissionDialog assignment below, which is null on the first pass.
        viewModel.InjectFilesLayout(
            uiState = uiState,
            modifier = Modifier.weight(1f),
            triggerState = trigger.value
        )
        viewModel.InjectShareAndDelete(uiState, trigger.value)
    }
    viewModel.InjectTransferHistoryDialog(uiState, trigger.value)
    // 获得存储权限后执行对应操作
    trigger.value = permissionDialog(
        arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE"),
        false
    ) { granted ->
        // The handler acts only after the storage permission is granted; pageNumber picks the
        // pending action, and any value other than 1, 2 or 3 does nothing.
        if (granted) when (viewModel.pageNumber) {
                // 查看选中的文件
                1 -> {
                    // currentFile is read when the permission result arrives, not when the click
                    // happened, so a null here means no file is opened.
                    val table = viewModel.currentFile
                    if (table != null) {
                        navController.navigateWithPairArg("Transfer_See", "Transfer_File_Table" to table)
                    }
                }

                // 分享文件
                2 -> viewModel.runIfFileSelected(ShareFilesAction(context, uiStateHolder))

                // 后台处理
                3 -> {
                    // Deletion runs on the IO dispatcher in viewModelScope, so it keeps going if
                    // this screen leaves composition and is cancelled only with the view model.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        DeleteFilesCoroutine(viewModel)
                    }
                }
        }
    }
}


/**
 * 渲染列表项
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FileItem(
    file: TransferFileTable,
    isSelected: Boolean,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onCheck: (TransferFileTable) -> Unit = {},
) {
    // In select mode a tap calls onCheck and a long press calls onClick; otherwise a tap calls
    // onClick and a long press calls onLongClick, which defaults to nothing and is not passed by
    // InjectFilesLayout. The padding follows combinedClickable, so the 10dp top gap also responds
    // to touches.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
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
        // The icon is picked from the file's local path, and the null content description gives it
        // no accessibility label.
        Image(
            painterResource(file.fileLocalPath.fileIconRes()),
            null,
            Modifier.padding(start = 18.dp).size(38.dp)
        )
        Column(
            modifier = Modifier.padding(end = 18.dp).weight(1f)
        ) {
            TitleText(
                text = file.fileName,
            )
            // The subtitle is one string: the friendly completion time, a space, a string resource
            // and the formatted size.
            TextWithMaxLines(
                text = friendlyDate(file.fileCompleteTime) + " " +
                        stringResource(R.string.public_space_2) +
                        formatSize(2, file.fileSize),
                modifier = Modifier.padding(top = 2.dp),
                color = LocalAppColors.current.textSecondary
            )
        }
        // The mark reads file.check.value, so changing that state redraws it.
        if (isSelected) {
            selectIcon(file.check.value, Modifier.padding(end = 18.dp), 18f)
        }
    }
}
