/*
 * Owns the transfer screen's state and keeps it in step with the upload and download managers. On
 * construction it pauses both managers' tasks, resets the shared pending counters and path in
 * TransferState, attaches a listener to each manager, and queries task state on the IO dispatcher.
 * onCleared pauses and resets again. Once a lifecycle owner is injected, connection-loss and
 * network-loss events raise the error dialog. UI code reads uiStateFlow and changes state through
 * updateState.
 */
package cn.i4.transfer.ui.page.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cn.i4.frame.data.model.enums.ConnectStateValue
import com.blankj.utilcode.util.LogUtils
import app.helper.observeEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.transfer.updater.BackKeyEventUpdater
import app.transfer.updater.CloseEventUpdater
import kotlinx.coroutines.Dispatchers
import app.transfer.task.DownloadTaskManager
import app.transfer.task.UploadTaskManager
import remote.status.ConnectStatus
import app.transfer.TransferState
import app.sms.verify.LifecycleViewModel

class TransferViewModel(
    val uploadRepository: UploadTaskManager,
    val downloadRepository: DownloadTaskManager,
) : LifecycleViewModel() {

    private val _uiState = MutableStateFlow(TransferUiState())
    val uiStateFlow: StateFlow<TransferUiState> = _uiState.asStateFlow()


    override fun onOwnerInjected(owner: LifecycleOwner) {
        // Only a DisConnect status raises the error dialog; other states leave the state
        // untouched.
        observeEvent<ConnectStateValue>(owner, "TransferConnectState", false) { state ->
            if (state.state == ConnectStatus.DisConnect) {
                _uiState.update {
                    it.copy(errorDialog = true)
                }
            }
        }
        observeEvent<Boolean>(owner, "NetworkChange", false) {
            // Only a false value raises the error dialog; true is ignored.
            if (!it) {
                _uiState.update {
                    it.copy(errorDialog = true)
                }
            }
        }
    }

    init {
        uploadRepository.pauseAll()
        downloadRepository.pauseAll()
        TransferState.pendingCount = 0
        TransferState.pendingFlag = 0
        TransferState.pendingPaths.clear()
        TransferState.currentPath = null
        uploadRepository.setListener(CloseEventUpdater(this))
        downloadRepository.setListener(BackKeyEventUpdater(this))
        viewModelScope.launch(Dispatchers.IO) {
            // Both queries share one try, so an exception from the upload query skips the download
            // query and is only logged.
            try {
                uploadRepository.getTaskState()
                downloadRepository.getTaskState()
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("CoroutineScope block execute fail: $e")
            }
        }
    }


    fun updateState(function: (previous: TransferUiState) -> TransferUiState) {
        // MutableStateFlow.update retries on concurrent changes, so the function may run more than
        // once and should have no side effects.
        _uiState.update(function)
    }

    override fun onCleared() {
        super.onCleared()
        uploadRepository.pauseAll()
        downloadRepository.pauseAll()
        TransferState.pendingCount = 0
        TransferState.pendingFlag = 0
        TransferState.pendingPaths.clear()
        TransferState.currentPath = null
    }

}
