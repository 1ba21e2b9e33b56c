/*
 * Holds the immutable state of the upload and download transfer list page, which updaters replace
 * through copy.
 */
package cn.i4.transfer.ui.page.list

import androidx.annotation.Keep
import app.transfer2.TransferKind
import app.ui.state.LoadState
import cn.i4.transfer.model.task.TransferTask

@Keep
data class TransferListUiState(
    val pageOption: TransferKind = TransferKind.Upload,
    val animPageOption: Int = 0,
    val uploadPageState: LoadState = LoadState.Empty,
    val downloadPageState: LoadState = LoadState.Empty,
    val selectState: Boolean = false,
    val isAllSelect: Boolean = false,
    val deleteTaskDialog: Boolean = false,
    val fileDetailTask: TransferTask? = null,
)
