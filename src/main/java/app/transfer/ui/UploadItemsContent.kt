/*
 * Adds one lazy-list row per UploadOption, each drawn by showUploadItemCard, which receives
 * onSelectUpload for that row.
 */
package app.transfer.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.transfer2.UploadOption

/**
 * 上传列表
 * @param onSelectUpload 上传文件
 */
fun LazyListScope.uploadItemsContent(
    items: List<UploadOption>,
    onSelectUpload: (UploadOption) -> Unit
) {
    items(items) { item ->
        showUploadItemCard(item, onSelectUpload)
    }
}
