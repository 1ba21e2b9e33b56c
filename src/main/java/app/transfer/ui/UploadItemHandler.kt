/*
 * Forwards a chosen UploadOption to the upload handler, then closes the upload dialog by passing
 * false.
 */
package app.transfer.ui

import app.transfer2.UploadOption

class UploadItemHandler (
    private val uploadItemDispose: (UploadOption) -> Unit,
    private val uploadDialogChange: (Boolean) -> Unit
) : (UploadOption) -> Unit {
    override fun invoke(item: UploadOption) {
        uploadItemDispose(item)// 上传事件
        uploadDialogChange(false)// 关闭弹窗
    }
}
