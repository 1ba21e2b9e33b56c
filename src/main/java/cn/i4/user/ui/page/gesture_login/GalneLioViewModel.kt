/*
 * Drives the gesture login page by keeping GalneLioUiState in a StateFlow that the screen reads.
 * Creation starts getUserInfoCoroutine on IO. onDrawFinish turns each checked gesture into one of
 * two outcomes: a Finish state and the GalneLioCollectCoroutine job, or an Error state with one
 * fewer remaining try.
 */
package cn.i4.user.ui.page.gesture_login

import androidx.lifecycle.viewModelScope
import app.dao.LoginInfoDao
import app.dao.UserInfoDao
import app.data.CountRepository
import app.comparators.ProcessState
import galnelio.GalneLioCollectCoroutine
import galnelio.SetFlag6TrueStateUpdate
import galnelio.getUserInfoCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repo.UserInfoStore
import app.sms.verify.LifecycleViewModel

class GalneLioViewModel(
    val loginInfoDao: LoginInfoDao,
    val userInfoDao: UserInfoDao,
    val loginRepository: CountRepository,
    val verifyRepository: UserInfoStore
) : LifecycleViewModel() {
    internal val mutableUiState: MutableStateFlow<GalneLioUiState> =
        MutableStateFlow(GalneLioUiState())
    val uiState: StateFlow<GalneLioUiState> =
        mutableUiState.asStateFlow()

    init {
        // Loads user info off the main thread; until it completes, uiState keeps the defaults from
        // GalneLioUiState.
        viewModelScope.launch(Dispatchers.IO) { getUserInfoCoroutine() }
    }

    /**
     * 更新ui状态
     * */
    /** A drawn gesture of 4+ points was checked: log in, or count the failure (SecurityVerify.maxAttempts tries). */
    fun onDrawFinish(matched: Boolean) {
        if (matched) {
            updateState { copy(lockState = ProcessState.Finish) }
            // GalneLioCollectCoroutine receives the launched coroutine scope, not the view model.
            viewModelScope.launch(Dispatchers.IO) { GalneLioCollectCoroutine(this) }
        } else {
            // Worked example: with 3 tries left a miss stores 2, and with 1 left it stores 0,
            // which triggers SetFlag6TrueStateUpdate.
            val remaining = uiState.value.remainingTimes - 1
            updateState { copy(lockState = ProcessState.Error, remainingTimes = remaining) }
            // Using <= also covers a count that was already 0 or below, so every later miss
            // reapplies the update.
            if (remaining <= 0) updateState(SetFlag6TrueStateUpdate)
        }
    }

    fun updateState(
        function: GalneLioUiState.() -> GalneLioUiState
    ) {
        // Runs inside MutableStateFlow.update, which may call function more than once under
        // concurrent writes.
        mutableUiState.update { it.function() }
    }
}
