/*
 * Keeps the gesture-setting screen's lock progress in a state flow and hands a confirmed gesture
 * to gestureInsertCoroutine off the main thread.
 */
package cn.i4.security.ui.page.gesture_setting

import androidx.lifecycle.viewModelScope
import app.comparators.ProcessState
import app.dao.LoginInfoDao
import app.gesture.setting.gestureInsertCoroutine
import app.sms.verify.LifecycleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GestureLockViewModel(val loginInfoDao: LoginInfoDao) : LifecycleViewModel() {
    private val mutableUiState = MutableStateFlow(GestureLockUIState())
    val uiState: StateFlow<GestureLockUIState> = mutableUiState.asStateFlow()

    fun updateLockState(lockState: ProcessState) {
        // Copies the state with only lockState replaced, applied atomically through update.
        mutableUiState.update { it.copy(lockState = lockState) }
    }

    /** Saves the confirmed gesture for the logged-in user. */
    fun insertGesture(answerList: List<Int>) {
        // Runs on the IO dispatcher; the coroutine is cancelled when the view model's scope is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            gestureInsertCoroutine(this@GestureLockViewModel, answerList)
        }
    }
}
