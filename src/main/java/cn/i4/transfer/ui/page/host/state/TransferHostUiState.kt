/*
 * Immutable screen state for the host file-transfer page: dialog and mode flags, search text,
 * current directory path, sort choice, selection flags, load state, drive list, file and search
 * results, and optional error text; as a data class it is changed by copying.
 */
package cn.i4.transfer.ui.page.host.state

import androidx.annotation.Keep
import app.transfer2.FileSortWay
import app.ui.state.LoadState
import cn.i4.transfer.model.FileItem
import proto.FileTransfer

@Keep
data class TransferHostUiState(
    val diskState: Boolean = true,
    val searchState: Boolean = false,
    val fileDetailDialog: Boolean = false,
    val uploadDialog: Boolean = false,
    val deleteDialog: Boolean = false,
    val sortDialog: Boolean = false,
    val createFolderDialog: Boolean = false,
    val searchContent: String = "",
    val curDirectory: List<String> = ArrayList(),
    val sortWay: FileSortWay = FileSortWay.Time,
    val sortOrder: Boolean = true,
    val selectStatus: Boolean = false,
    val isAllSelect: Boolean = false,
    val isUnselected: Boolean = true,
    val pageState: LoadState = LoadState.Loading,
    val diskList: List<FileTransfer.DriveList.Item> = ArrayList(),
    val files: List<FileItem> = ArrayList(),
    val searchFiles: List<FileItem> = ArrayList(),
    val errorDialogText: String? = null,
)
