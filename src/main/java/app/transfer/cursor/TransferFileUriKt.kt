/*
 * Holds list helpers. copyList puts the same tasks into a fresh DownloadTaskList for the
 * copy-then-assign updates, and getCheckedFileUris turns the local path of each checked record
 * into a content URI.
 */
package app.transfer.cursor

import android.net.Uri
import androidx.core.content.FileProvider
import app.common.toFile
import app.transfer.queue.DownloadTaskList
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.transfer.model.task.DownloadTask
import com.blankj.utilcode.util.Utils

internal fun copyList(
    list: DownloadTaskList<DownloadTask>,
): DownloadTaskList<DownloadTask> {
    val newList = DownloadTaskList<DownloadTask>()
    newList.addAll(list)
    return newList
}

internal fun getCheckedFileUris(
    list: List<TransferFileTable>
): ArrayList<Uri> {
    val result = arrayListOf<Uri>()
    list.forEach {
        if (it.check.value) {
            val path = it.fileLocalPath
            // The authority is the package name plus ".fileProvider". FileProvider throws if no
            // provider with that authority covers the file's path.
            val uri = FileProvider.getUriForFile(
                Utils.getApp(),
                Utils.getApp().packageName + ".fileProvider",
                path.toFile()
            )
            result.add(uri)
        }
    }
    return result
}
