/*
 * Turns a transfer event into a toast request by filling the shared toast state with a message, an
 * action label and the navigate callback, then bumping its request counter.
 */
package app.transfer.widget

import app.filesort.ui.ToastState
import app.transfer.queue.TransferEvent
import app.util.StringResolver
import cn.i4.remote.R

/**
 * 显示 Toast 提示任务状态变化。
 */
class ToastTaskStateCoroutine(
    private val taskType: TransferEvent,
    private val toastState: ToastState,
    private val navigate: () -> Unit
) {
    suspend operator fun invoke() {
        // None means no toast; returning early leaves the toast state untouched.
        if (taskType == TransferEvent.None) return

        // Assigns message, label and callback first, then increments requestId, so the change
        // signal follows complete data.
        val updateToast: (String, String?) -> Unit = { toast, actionLabel ->
            toastState.message = toast
            toastState.actionLabel = actionLabel
            toastState.onToastRequest = navigate
            toastState.requestId.value = toastState.requestId.value + 1 // 触发 Toast 显示
        }

        // Add events share one action label and complete events another, for uploads and downloads
        // alike; other events fall through silently.
        when (taskType) {
            TransferEvent.AddUploadTask -> updateToast(
                StringResolver.getString(R.string.transfer_upload_toast_add),
                StringResolver.getString(R.string.transfer_upload_toast_to)
            )

            TransferEvent.SingleUploadComplete -> updateToast(
                StringResolver.getString(R.string.transfer_upload_complete),
                StringResolver.getString(R.string.transfer_upload_toast_to2)
            )

            TransferEvent.AddDownloadTask -> updateToast(
                StringResolver.getString(R.string.transfer_download_toast_add),
                StringResolver.getString(R.string.transfer_upload_toast_to)
            )

            TransferEvent.SingleDownloadComplete -> updateToast(
                StringResolver.getString(R.string.transfer_download_complete),
                StringResolver.getString(R.string.transfer_upload_toast_to2)
            )
            else -> Unit
        }
    }
}
