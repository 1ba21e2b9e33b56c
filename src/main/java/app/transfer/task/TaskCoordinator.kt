/*
 * Declares file and task operations that hand their outcomes to callback objects from the host
 * package instead of returning values, so implementations can answer later. Paths are passed as
 * plain strings, and curPath names the directory that sendRequest, sendMessage and syncFiles act
 * on.
 */
package app.transfer.task

import app.transfer.host.NavigateToCurrentPath
import app.transfer.host.OnSubdirListLoaded
import app.transfer.host.SearchSubmitHandler
import app.transfer.host.UploadConfirmCallback
import app.transfer.host.UpdateDiskListWithSort
import cn.i4.transfer.model.task.DownloadTask

interface TaskCoordinator {
    fun addItems(paths: ArrayList<String>, message: SearchSubmitHandler)
    fun requestPermission(path: String, callback: OnSubdirListLoaded)
    fun handleResult(callback: UpdateDiskListWithSort)
    fun sendRequest(curPath: String, uploadFiles: List<String>, callback: UploadConfirmCallback)
    fun sendMessage(curPath: String, directoryName: String, callback: NavigateToCurrentPath)
    /**
     * syncFiles and removeItems are the only two members without a callback, so callers get no
     * completion signal from them.
     */
    fun syncFiles(curPath: String, filterList: MutableList<String>, uploadList: List<String>)
    fun removeItems(items: ArrayList<DownloadTask>)
}
