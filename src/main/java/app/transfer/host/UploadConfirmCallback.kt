/*
 * Handles the answer to the upload space confirmation. On confirm, it syncs the given files and
 * the upload list into the current directory through the view model's source repository.
 * Otherwise, it shows the full-disk toast. In both cases the selection is cleared afterwards.
 */
package app.transfer.host

import app.helper.getCurrentDirectoryPath
import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.transfer.ui.page.host.TransferHostViewModel

/**
 * 上传空间确认回调
 */
class UploadConfirmCallback(
    private val model: TransferHostViewModel,
    private val files: List<String>,
    private val uploadFiles: List<String>,
) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            // files is copied into a new mutable list for the sync call.
            model.sourceRepository.syncFiles(getCurrentDirectoryPath(model.state), files.toMutableList(), uploadFiles)
        } else {
            ToastHelper.showToast(R.string.transfer_full_upload_disk)
        }
        model.clearSelection()
    }
}
