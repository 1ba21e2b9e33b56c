/*
 * Routes transfer replies, keyed by TransferErrorKind, to the callbacks held by
 * UploadTaskController. Listing replies cancel that kind's timeout timer before delivering their
 * results. Create-dir and upload results pass straight through, and Connect failures clear the
 * matching list with false and an empty list. Removal runs one path at a time: each Remove reply
 * updates shared counters in TransferState, then either ends the batch with a toast or sends the
 * request for the next path.
 */
package app.transfer.download

import app.transfer.TimeoutRegistry
import app.transfer.TransferState
import app.remote.packet.RelayLog
import app.transfer.request.RemoveRequestBuilder
import app.transfer.request.TransferCommand
import app.transfer.request.TransferRequestHolder
import app.transfer.request.sendTransfer
import app.transfer.result.TransferErrorKind
import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.transfer.model.FileItem
import com.blankj.utilcode.util.LogUtils
import proto.FileTransfer

class TransferEventHandler(private val controller: UploadTaskController) : (TransferErrorKind, Any) -> Unit {
    /**
     * The casts assume data's runtime type follows the kind: an item list for Disk and
     * Subdirectory, a Boolean for Remove, CreateDir and Upload, and a TransferErrorKind for
     * Connect.
     */
    override fun invoke(type: TransferErrorKind, data: Any) {
        when (type) {
            TransferErrorKind.Disk -> {
                // The reply has arrived, so the pending timeout for this request kind is stopped
                // before the list is handed on.
                TimeoutRegistry.timers[TransferErrorKind.Disk]?.cancel()
                controller.driveListCallback?.invoke(true, data as List<FileTransfer.DriveList.Item>)
            }

            TransferErrorKind.Subdirectory -> {
                TimeoutRegistry.timers[TransferErrorKind.Subdirectory]?.cancel()
                // Raw proto items are wrapped in FileItem before delivery.
                controller.fileListCallback?.invoke(true, (data as List<FileTransfer.FileList.Item>).map { FileItem(it) })
            }

            TransferErrorKind.Remove -> {
                val uploadCallback = SurfaceComponent(controller)
                // pendingFlag counts successful removals, while pendingCount counts every reply,
                // successful or not.
                if (data as Boolean) {
                    TransferState.Companion.pendingFlag++
                }
                TransferState.Companion.pendingCount++
                LogUtils.e(
                    """
                            ${RelayLog.LogTag.FileTransfer} ${StringBuilder().append("[删除文件]").append("已删除大小 = ").append(TransferState.Companion.pendingCount).append(" , 成功大小 = ").append(TransferState.Companion.pendingFlag).append(" , 总大小 = ").append(TransferState.Companion.pendingPaths.size).toString()}
                        """.trimIndent()
                )
                TransferRequestHolder.latestRequest = null
                val successCount = TransferState.Companion.pendingCount
                val totalCount = TransferState.Companion.pendingPaths.size
                // The batch is done once the reply count reaches the path count. For example, with
                // 3 paths the third reply makes pendingCount 3 and enters this branch; an empty
                // path list never does.
                if (1 <= totalCount && totalCount <= successCount) {
                    ToastHelper.showToast(
                        if (TransferState.Companion.pendingFlag == TransferState.Companion.pendingCount) {
                            R.string.public_delete_success
                        } else if (TransferState.Companion.pendingFlag == 0) {
                            R.string.public_delete_fail
                        } else {
                            R.string.public_delete_fail_part
                        }
                    )
                    // A null path marks the batch as finished. The counters then reset for the
                    // next batch, while pendingPaths is left as it is.
                    uploadCallback(TransferState.Companion.pendingFlag > 0, null)
                    TransferState.Companion.pendingCount = 0
                    TransferState.Companion.pendingFlag = 0
                } else if (TransferState.Companion.pendingPaths.isNotEmpty()) {
                    // Progress is reported with the path whose reply just arrived, because
                    // currentPath is only moved on after the next request is sent.
                    uploadCallback(TransferState.Companion.pendingFlag > 0, TransferState.Companion.currentPath)

                    // Request removal of the next pending path
                    val path = TransferState.Companion.pendingPaths[TransferState.Companion.pendingCount]
                    // pendingCount equals the number of replies so far, so it indexes the first
                    // path not yet requested. After 1 reply of 3, index 1 is sent.
                    sendTransfer(TransferCommand.Remove, RemoveRequestBuilder(path))
                    TransferState.Companion.currentPath = TransferState.Companion.pendingPaths[TransferState.Companion.pendingCount]
                }
            }

            TransferErrorKind.CreateDir -> controller.createDirCallback?.invoke(data as Boolean)
            TransferErrorKind.Upload -> controller.uploadResultCallback?.invoke(data as Boolean)

            // For Connect, data names the request kind that failed. Only the two listing kinds get
            // a reset with false and an empty list; other kinds are ignored.
            TransferErrorKind.Connect -> when (data as TransferErrorKind) {
                TransferErrorKind.Disk -> controller.driveListCallback?.invoke(false, arrayListOf())
                TransferErrorKind.Subdirectory -> {
                    controller.fileListCallback?.invoke(false, arrayListOf())
                }
                else -> {}
            }
        }
    }
}
