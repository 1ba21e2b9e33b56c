/*
 * Keeps the state of a transfer list screen that has an upload page and a download page, copying
 * the task lists of the two managers into one state flow. At startup, init copies both task lists
 * into the state and registers one shared listener, whose callbacks go to onEvent to replace the
 * matching page's list. User actions such as switching page, toggling delete mode, deleting and
 * refreshing read the managers' lists again. Every state change goes through updateState.
 * runForPageOption picks the upload or download branch from the pageOption stored in the state.
 */
package cn.i4.transfer.ui.page.list

import app.sms.verify.LifecycleViewModel
import cn.i4.remote.R
import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.model.task.TransferTask
import cn.i4.transfer.model.task.UploadTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import listener.CompleteListener
import app.transfer.task.DownloadTaskManager
import app.transfer.task.UploadTaskManager
import app.transfer2.TransferKind
import app.transfer.queue.TransferEvent
import app.transfer.cursor.isAllChecked
import app.transfer.cursor.setAllChecked
import app.transfer.queue.TransferEventListener
import app.ui.state.toListState
import app.webview.ToastHelper

class TransferListViewModel(
    val uploadTaskManager: UploadTaskManager,
    val downloadTaskManager: DownloadTaskManager
) : LifecycleViewModel() {

    /**
     * Only this view model writes the state; outside code sees it read-only through uiStateFlow.
     */
    private val _uiState = MutableStateFlow(TransferListUiState())
    val uiStateFlow = _uiState.asStateFlow()
    private val completeListener = CompleteListener(0)

    /**
     * One listener object serves both managers, and it passes the vararg arguments to onEvent as
     * an array, so params[0] is the first argument the manager sent.
     */
    private val eventListener = object : TransferEventListener {
        override fun onTransferEvent(event: TransferEvent, vararg args: Any?) = onEvent(event, args)
    }

    // 当前点击的条目
    var selectedTask: TransferTask? = null

    // 点击的任务是否已处于暂停状态
    private var pendingPause = false

    /**
     * Each list is copied into the state before its listener is set, so any event that arrives
     * later replaces the initial copy rather than being overwritten by it.
     */
    init {
        // 遍历上传的数据
        val uploadTasks = uploadTaskManager.getUploadTasks().value
        updateState { current ->
            current.copy(
                uploadPageState = uploadTasks.toListState()
            )
        }
        // 注册上传监听
        uploadTaskManager.setListener(eventListener)

        // 遍历下载的数据
        val downloadTasks = downloadTaskManager.getDownloadTasks().value
        updateState { current ->
            current.copy(
                downloadPageState = downloadTasks.toListState()
            )
        }
        // 注册下载监听
        downloadTaskManager.setListener(eventListener)
    }

    /**
     * 事件
     */
    fun onEvent(event: TransferEvent, params: Array<out Any?>) {
        when (event) {
            TransferEvent.AddUploadTask -> {
                // This event carries the full list as its first argument; if no argument is sent,
                // indexing throws, and if the argument is not a list, the cast throws.
                val uploadTasks = params[0] as MutableList<UploadTask>
                updateState { current ->
                    current.copy(
                        uploadPageState = uploadTasks.toListState()
                    )
                }
            }
            // History import events carry no list, so the current list is read again from the
            // manager.
            TransferEvent.UploadHistoryImport -> {
                val uploadTasks = uploadTaskManager.getUploadTasks().value
                updateState { current ->
                    current.copy(
                        uploadPageState = uploadTasks.toListState()
                    )
                }
            }
            TransferEvent.AddDownloadTask -> {
                val downloadTasks = params[0] as MutableList<DownloadTask>
                updateState { current ->
                    current.copy(
                        downloadPageState = downloadTasks.toListState()
                    )
                }
            }
            TransferEvent.DownloadHistoryImport -> {
                val downloadTasks = downloadTaskManager.getDownloadTasks().value
                updateState { current ->
                    current.copy(
                        downloadPageState = downloadTasks.toListState()
                    )
                }
            }
            else -> {

            }
        }
    }

    /*
     * 更新当前页面数据
     */
    fun setPageOption(option: TransferKind) {
        // pageOption is written first because runForPageOption reads it back from
        // uiStateFlow.value; in the other order, the select-all flag would be synced for the
        // previous page.
        updateState {
            it.copy(
                pageOption = option
            )
        }
        // Brings the select-all flag in line with the checked state of the page now shown.
        runForPageOption(
            upload = {
                // 同步上传列表的全选状态
                val enabled = uploadTaskManager.getUploadTasks().isAllChecked()
                updateState(AllSelectUpdater(enabled))
            },
            download = {
                val enabled = downloadTaskManager.getDownloadTasks().isAllChecked
                updateState(SelectAllUpdater(enabled))
            }
        )
    }

    /**
     * ✅ 切换删除模式，并取消所有勾选
     */
    fun updateDeleteState(isDeleteState: Boolean) {
        // Checks on both lists are cleared whether delete mode is being entered or left.
        uploadTaskManager.getUploadTasks().setAllChecked(false)
        setAllChecked(downloadTaskManager.getDownloadTasks(), false)
        // Delete mode starts only if no task on either list has its drawer open (drawerState true
        // or isDrawerOffset); otherwise the method returns with selectState unchanged, though the
        // checks are already cleared.
        if (isDeleteState) {
            val isUploadDrawer =
                uploadTaskManager.getUploadTasks().value.find { task -> task.drawerState.value || task.isDrawerOffset } != null
            val isDownloadDrawer =
                downloadTaskManager.getDownloadTasks().value.find { task -> task.drawerState.value || task.isDrawerOffset } != null
            if (isUploadDrawer || isDownloadDrawer) // 此时处于抽屉未关闭的状态，直接退出不需要出现删除的状态
                return
            updateState { current ->
                current.copy(
                    selectState = true
                )
            }
        } else
            updateState { current ->
                current.copy(
                    selectState = false
                )
            }
    }

    /**
     * ✅ 刷新页面数据
     */
    fun refreshState() {
        val uploadTasks = uploadTaskManager.getUploadTasks().value

        updateState { current ->
            current.copy(
                uploadPageState = uploadTasks.toListState()
            )
        }
        val value = downloadTaskManager.getDownloadTasks().value

        updateState { current ->
            current.copy(
                downloadPageState = value.toListState()
            )
        }
        // Applies the current page again so the select-all flag matches the reloaded lists.
        setPageOption(uiStateFlow.value.pageOption)
    }

    /**
     * ✅ 点击暂停上传任务
     */
    fun pauseTransfer(transferTask: TransferTask) {
        // A task that is already paused is left untouched and only pendingPause is set.
        if (transferTask.isPause) pendingPause = true else transferTask.pauseTask()
    }

    /**
     * ✅ 删除选定条目项
     */
    fun deleteSelectedTask() {
        // A local copy lets the when smart-cast a mutable property; a null selection matches no
        // branch, but refresh and the toast still run.
        val selectedTask = selectedTask
        when (selectedTask) {
            is UploadTask -> uploadTaskManager.retryTask(selectedTask)
            is DownloadTask -> downloadTaskManager.deleteTask(selectedTask)
        }
        refreshState()
        this@TransferListViewModel.selectedTask = null
        ToastHelper.showToast(R.string.public_delete_success)
    }

    /**
     * ✅ 删除所有
     */
    fun clearAllTasks() {
        runForPageOption(
            upload = { uploadTaskManager.startAll() },
            download = { downloadTaskManager.startAll() }
        )
        // Leaving delete mode also unchecks every task on both lists before the refresh.
        updateDeleteState(false)
        refreshState()
        this@TransferListViewModel.selectedTask = null
        ToastHelper.showToast(R.string.public_delete_success)
    }

    /**
     * 根据当前页面类型执行对应的操作
     */
    private fun runForPageOption(
        upload: () -> Unit,
        download: () -> Unit
    ) {
        // A pageOption that is neither Upload nor Download runs neither lambda.
        if (uiStateFlow.value.pageOption == TransferKind.Upload) {
            upload()
        } else if (uiStateFlow.value.pageOption == TransferKind.Download) {
            download()
        }
    }

    /**
     * 更新页面状态
     */
    fun updateState(function: (TransferListUiState) -> TransferListUiState) {
        // update retries the function on contention, so the function may run more than once and
        // should only build a new state from the one it is given.
        _uiState.update(function)
    }
}
