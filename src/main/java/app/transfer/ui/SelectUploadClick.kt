/*
 * Binds one upload option to its select callback, giving a no-argument lambda that passes that
 * option on.
 */
package app.transfer.ui

import app.transfer2.UploadOption

internal class SelectUploadClick(
    private val onSelectUpload: (UploadOption) -> Unit,
    private val item: UploadOption,
) : () -> Unit {
    override fun invoke() {
        onSelectUpload(item)
    }
}
