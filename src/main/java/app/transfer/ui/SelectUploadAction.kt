/*
 * Binds an UploadOption to its callback as a no-argument click handler.
 */
package app.transfer.ui

import app.transfer2.UploadOption

/**
 * 选择上传
 */
internal class SelectUploadAction(
    val onSelectUpload: (UploadOption) -> Unit,
    val item: UploadOption
): () -> Unit {
    override fun invoke() {
        onSelectUpload(item)
    }

}
