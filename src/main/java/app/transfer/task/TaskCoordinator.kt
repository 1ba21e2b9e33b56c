package app.transfer.task

import app.transfer.host.NavigateToCurrentPath
import app.transfer.host.OnSubdirListLoaded
import app.transfer.host.SearchSubmitHandler
import app.transfer.host.UploadConfirmCallback
import app.transfer.host.UpdateDiskListWithSort

/**
 * Each call takes its own callback type, so results come back through the callback rather than
 * return values.
 */
interface TaskCoordinator {
    fun addItems(items: ArrayList<*>, handler: SearchSubmitHandler)
    fun requestPermission(permission: String, callback: OnSubdirListLoaded)
    fun handleResult(result: UpdateDiskListWithSort)
    fun sendRequest(url: String, params: List<*>, callback: UploadConfirmCallback)
    fun sendMessage(target: String, message: String, callback: NavigateToCurrentPath)
    fun syncFiles(name: String, localPaths: List<String>, remotePaths: List<String>)
    fun removeItems(items: ArrayList<*>)
}
