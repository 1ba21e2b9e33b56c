/*
 * Composes the transfer host screen's dialogs from TransferHostUiState, where each dialog is
 * driven by a flag or value in that state and closes by writing the flag back through updateState.
 * Confirm actions read the current directory or the file selection from state and pass the work to
 * sourceRepository, with handler objects that hold this view model. Being a Composable extension,
 * it must run during composition with the latest uiState so that each dialog appears or disappears
 * as its flag changes.
 */
package app.transfer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.FileUtils
import app.common.formatDateMinute
import app.common.getStringById
import app.filesort.ui.CreateFolderDialog
import app.filesort.ui.SortDialog
import app.filesort.ui.showFileDetailDialog
import app.helper.getCurrentDirectoryPath
import app.helper.getVisibleFiles
import app.util.StringResolver
import app.theme.SharedState
import app.transfer.host.ClearTitleText
import app.transfer.host.NavigateToCurrentPath
import app.transfer.host.SearchSubmitHandler
import app.transfer.host.UpdateFlagSlot7
import cn.i4.remote.R
import cn.i4.transfer.ui.page.host.TransferHostViewModel
import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import ui.dialog.DelayLoadingDialog
import ui.dialog.sharesDialog

@Composable
fun TransferHostViewModel.InjectHostDialog(
    uiState: TransferHostUiState
) {
    //上传文件对话框
    showUploadDialog(
        uiState.uploadDialog, { show -> updateState { it.copy(uploadDialog = show) } }) {
        updateState(UpdateFlagSlot7)
    }
    //创建文件夹对话框
    CreateFolderDialog(
        uiState.createFolderDialog,
        { show -> updateState { it.copy(createFolderDialog = show) } }) { folderName ->
        updateState { it.copy(createFolderDialog = false) }
        // The path is read from state when the user confirms, so the folder goes to the directory
        // shown at that moment, and NavigateToCurrentPath receives that same path.
        val currentPath = getCurrentDirectoryPath(state)
        sourceRepository.sendMessage(
            currentPath,
            folderName,
            NavigateToCurrentPath(this@InjectHostDialog, currentPath)
        )
    }

    //资源详情
    showFileDetailDialog(
        currentItem?.let {
            // The labels are read by index 0 to 3, so an array with fewer entries throws inside
            // the try and yields an empty list. modificationTime is multiplied by 1000, so a value
            // of 60 reaches formatDateMinute as 60000.
            val detailInfo = StringResolver.resolveArray(R.array.transfer_file_info)
            try {
                arrayListOf(
                    detailInfo[0] to it.name,
                    detailInfo[1] to it.path,
                    detailInfo[2] to FileUtils.formatSize(2, it.size),
                    detailInfo[3] to formatDateMinute(it.modificationTime * 1000)
                )
            } catch (e: Exception) {
                ArrayList()
            }
        }, uiState.fileDetailDialog,
        { show -> updateState { it.copy(fileDetailDialog = show) } }
    )
    //排序方式选择
    SortDialog(
        uiState.sortDialog,
        uiState.sortWay,
        {
            // Only the chosen sort way is passed on, and visibility is handled by the separate
            // lambda below.
            sortFiles( sortWay = it)
        },
        { show -> updateState { it.copy(sortDialog = show) } }
    )
    //删除文件对话框
    if (uiState.deleteDialog) {
        sharesDialog(content = stringResource(R.string.transfer_delete_content),
            confirmColor = SharedState.defaultState.current.unit1,
            onDismissRequest = { updateState { it.copy(deleteDialog = false) } },
            onConfirm = {
                updateState { it.copy(deleteDialog = false) }
                //开始删除
                showLoading(getStringById(R.string.transfer_deleting))
                sourceRepository.addItems(ArrayList(getVisibleFiles(state.value)
                    .filter { it.check.value }.map { it.item.path }),
                    SearchSubmitHandler(this@InjectHostDialog))
            })
    }
    //错误对话框
    uiState.errorDialogText.takeIf { !it.isNullOrEmpty() }?.let {
        sharesDialog(content = it,
            confirmColor = SharedState.defaultState.current.unit1,
            onDismissRequest = { updateState(ResetStateUpdate) },
            cancelText = null,
            onConfirm = { updateState(ClearTitleText) })
    }

    //加载对话框
    DelayLoadingDialog(
        this,
        delayTime = Int.MAX_VALUE
    )
}
