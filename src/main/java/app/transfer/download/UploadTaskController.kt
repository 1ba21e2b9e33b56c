/*
 * Sends file-transfer requests for the host screens and keeps one callback slot per request kind,
 * so a later reply can reach whoever asked. Each request method stores its callback first and then
 * sends through sendTransfer or sendTransferDefault. The list requests also schedule a timeout
 * action that is given this controller. addItems also resets the shared TransferState cursor
 * before sending a remove for the first path. syncFiles and removeItems mark the last task and
 * pass the task list to the upload or download manager, and construction registers a
 * TransferEventHandler as the directory reply listener.
 */
package app.transfer.download

import app.common.toFile
import app.helper.makeUniqueName
import app.transfer.DirectoryReplyHandler
import app.transfer.TimeoutRegistry
import app.transfer.TransferState
import app.transfer.host.NavigateToCurrentPath
import app.transfer.host.OnSubdirListLoaded
import app.transfer.host.SearchSubmitHandler
import app.transfer.host.UpdateDiskListWithSort
import app.transfer.host.UploadConfirmCallback
import app.transfer.task.DownloadTaskManager
import app.transfer.task.TaskCoordinator
import app.transfer.task.UploadTaskManager
import app.transfer.request.CreateDirectoryRequestBuilder
import app.transfer.request.DiskFullRequestBuilder
import app.transfer.request.DriveListRequestBuilder
import app.transfer.request.FileListRequestBuilder
import app.transfer.request.RemoveRequestBuilder
import app.transfer.request.TransferCommand
import app.transfer.request.TransferRequestHolder
import app.transfer.request.sendTransfer
import app.transfer.request.sendTransferDefault
import app.transfer.result.TransferErrorKind
import cn.i4.transfer.model.FileItem
import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.model.task.UploadTask
import proto.FileTransfer

/**
 * 负责上传任务的控制器，实现 TaskCoordinator 接口，处理磁盘列表与文件列表请求、磁盘空间检查、创建目录以及上传/下载任务的提交等操作。
 */
class UploadTaskController(
    val repository: UploadTaskManager,
    val downloadController: DownloadTaskManager,
) : TaskCoordinator {
    /**
     * Each slot holds one callback, so a new request of the same kind overwrites the earlier one
     * and only the latest caller is answered.
     */
    var driveListCallback: ((Boolean, List<FileTransfer.DriveList.Item>) -> Unit)? = null
    var fileListCallback: ((Boolean, List<FileItem>) -> Unit)? = null
    var messageCallback: ((Boolean, String?) -> Unit)? = null
    var createDirCallback: ((Boolean) -> Unit)? = null
    var uploadResultCallback: ((Boolean) -> Unit)? = null
    override fun addItems(paths: ArrayList<String>, message: SearchSubmitHandler) {
        if (paths.isEmpty()) {
            return
        }
        // The cursor is reset and the old list cleared before the new list is put in, so
        // pendingCount counts from zero against paths.
        TransferState.pendingCount = 0
        TransferState.pendingFlag = 0
        TransferState.pendingPaths.clear()
        TransferState.currentPath = null
        TransferState.pendingPaths = paths

        TransferRequestHolder.latestRequest = null
        // pendingCount was just set to 0, so this takes the first path; the empty-list return
        // above guarantees that index 0 exists.
        TransferState.currentPath = TransferState.pendingPaths[TransferState.pendingCount]
        // The callback is stored before the send, as the reply may be handled on the socket's thread
        // before this one goes on.
        this.messageCallback = message
        // Only the first path is sent from this method.
        sendTransfer(TransferCommand.Remove, RemoveRequestBuilder(TransferState.pendingPaths[TransferState.pendingCount]))
    }

    override fun requestPermission(path: String, callback: OnSubdirListLoaded) {
        // The timeout is scheduled after the callback is stored, so FileListResetAction always has
        // a callback to act on.
        // Stored before the send: the reply comes back on the socket's thread and may be handled
        // before this thread goes on.
        fileListCallback = callback
        sendTransferDefault(FileListRequestBuilder(path, 0))
        TimeoutRegistry.schedule(TransferErrorKind.Subdirectory, FileListResetAction(this))
    }

    /**
     * Follows the same store, send, schedule order as requestPermission, but for the drive list
     * and with its own timeout kind.
     */
    override fun handleResult(callback: UpdateDiskListWithSort) {
        driveListCallback = callback
        sendTransferDefault(DriveListRequestBuilder)
        TimeoutRegistry.schedule(TransferErrorKind.Disk, DriveListResetAction(this))
    }

    /**
     * Adds up the local sizes of the files to upload and asks about room under curPath, e.g. files
     * of 100, 200 and 50 bytes give allSize 350.
     */
    override fun sendRequest(curPath: String, uploadFiles: List<String>, callback: UploadConfirmCallback) {
        var allSize = 0L
        for (autoPath in uploadFiles) {
            val currentFile = autoPath.toFile()
            allSize += currentFile.length()
        }
        this.uploadResultCallback = callback
        sendTransfer(TransferCommand.DiskSpace, DiskFullRequestBuilder(curPath, allSize))
    }

    override fun sendMessage(curPath: String, directoryName: String, callback: NavigateToCurrentPath) {
        this.createDirCallback = callback
        sendTransfer(TransferCommand.CreateDirectory, CreateDirectoryRequestBuilder(curPath, directoryName))
    }

    /**
     * Names each task through makeUniqueName against filterList and then adds the chosen name to
     * it, so names in the same batch are checked against each other too; the caller's filterList
     * is changed.
     */
    override fun syncFiles(curPath: String, filterList: MutableList<String>, uploadList: List<String>) {
        val upList = ArrayList<UploadTask>()
        for (filePath in uploadList) {
            val file = filePath.toFile()
            val fileName = file.name
            val trueName = makeUniqueName(fileName, filterList)
            filterList.add(trueName)
            val task = UploadTask(filePath, curPath, trueName)
            task.fileSize = file.length()
            upList.add(task)
        }
        // Only the final task carries isSingleLast; completeUpload sends SingleUploadComplete when
        // a task with this flag finishes.
        if (upList.isNotEmpty()) {
            upList.last().isSingleLast = true
        }
        repository.updateTasks(upList)
    }

    /**
     * Uses the same last-task marking as syncFiles, set on the caller's list in place; an empty
     * list is passed on without a mark.
     */
    override fun removeItems(items: ArrayList<DownloadTask>) {
        if (items.isNotEmpty()) {
            items.last().isSingleLast = true
        }
        downloadController.deleteTasks(items)
    }

    /**
     * Runs on construction and replaces any directoryListener that was set before.
     */
    init {
        TransferEventHandler(this).also {
            DirectoryReplyHandler.directoryListener = it
        }
    }
}
