/*
 * Shows the delete-confirmation dialog and the file-detail dialog for the transfer list, both
 * driven by fields of the UI state. Confirming a delete reports true to the dialog callback before
 * running the deletion, while dismissing reports false. File details are built as label-value
 * pairs from a string array, with the fields chosen by whether the task is an upload or a
 * download.
 */
package transfer.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.common.formatSize
import app.common.formatDateMinute
import app.filesort.ui.showFileDetailDialog
import app.theme.SharedState
import cn.i4.remote.R
import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.model.task.UploadTask
import cn.i4.transfer.ui.page.list.TransferListUiState
import app.util.StringResolver
import ui.dialog.sharesDialog

@Composable
fun TransferListScreen(
    uiState: TransferListUiState,
    deleteDialogChange: (Boolean) -> Unit = NoopBooleanChange,
    deleteSelectTask: () -> Unit,
    detailDialogChange: (Boolean) -> Unit
) {
    // Nothing is composed for the delete dialog while this flag is false.
    if (uiState.deleteTaskDialog) {
        val title = stringResource(R.string.transfer_delete_task)
        val desc = stringResource(R.string.transfer_delete_task_content)
        val unit = SharedState.defaultState.current.unit1
        // Remembered with the callback as key, so the lambda keeps the same identity across
        // recompositions until the callback itself changes.
        val dismiss = remember(deleteDialogChange) {
            {
                deleteDialogChange(false)
            }
        }
        // The order matters: the dialog callback gets true first, then the selected tasks are
        // deleted.
        val onOk =
            remember(deleteDialogChange, deleteSelectTask) {
                {
                    deleteDialogChange(true)
                    deleteSelectTask()
                }
            }
        sharesDialog(
            title = title, message = desc, confirmColor = unit, onDismiss = dismiss,
            onConfirm =
                onOk
        )
    }
    // The detail dialog is always composed, and its visibility comes only from whether a detail
    // task is set.
    val isShowFileInfo = uiState.fileDetailTask != null
    val fileInfo = uiState.fileDetailTask?.run {
        // Labels are taken by index 0 to 3 from the resource array, so it needs at least four
        // entries. A shorter array throws, and the catch below turns that into an empty list.
        StringResolver.getStringArray(R.array.transfer_file_info).let {
            try {
                when (this) {
                    is UploadTask -> arrayListOf(
                        *{
                            arrayOf(
                                it[0] to uploadName,
                                it[1] to remotePath,
                                it[2] to formatSize(2, fileSize),
                                it[3] to formatDateMinute(completeTime)
                            )
                        }()
                    )

                    is DownloadTask -> arrayListOf(
                        *{
                            arrayOf(
                                it[0] to saveFileName,
                                it[1] to saveFilePath,
                                it[2] to formatSize(2, fileSize),
                                it[3] to formatDateMinute(completeTime)
                            )
                        }()
                    )

                    else -> mutableListOf()
                }
            } catch (e: Exception) {
                mutableListOf<Pair<String, String>>()
            }
        }
    } ?: mutableListOf()
    showFileDetailDialog(
        fileInfo, isShowFileInfo, detailDialogChange =
            remember(detailDialogChange) {
                { show: Boolean -> detailDialogChange(show) }
            }
    )
}
