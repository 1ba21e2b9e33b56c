/*
 * Holds the gesture-verification screen state and routes each user step to an external coroutine
 * or action that receives this view model. On creation it starts gestureVerifySpecialCoroutine on
 * IO. A drawn-gesture result starts gestureLockCheckCoroutine, whose job is kept in verifyJob, and
 * the modify, close and SMS-code steps delegate in the same way. Remaining attempts are stored per
 * user through SecurityVerify, using the user found under id 1 in loginInfoDao.
 */
package cn.i4.security.ui.page.gesture_verify

import androidx.lifecycle.viewModelScope
import app.comparators.ProcessState
import app.dao.LoginInfoDao
import app.gesture.verify.CloseGestureLockAction
import app.gesture.verify.gestureLockCheckCoroutine
import app.gesture.verify.gestureVerifySpecialCoroutine
import app.gesture.verify.modifyGestureLockCoroutine
import app.repo.UserInfoStore
import app.sms.verify.DetectSmsCodeRunner
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import cn.i4.frame.utils.security.SecurityVerify
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Checks the current gesture before it is modified or closed; SMS verification (the base class)
 * is the fallback when the gesture is forgotten.
 */
class GestureVerifyViewModel(
    val loginInfoDao: LoginInfoDao,
    verifyRepository: UserInfoStore
) : SmsVerifyViewModel(verifyRepository) {
    /**
     * Public and mutable, so any holder of the view model can write the state directly, not only
     * through the update methods.
     */
    val mutableUiState = MutableStateFlow(GestureVerifyUIState())
    val uiState: StateFlow<GestureVerifyUIState> = mutableUiState.asStateFlow()
    /**
     * Holds the most recent check. A later updateState(isMatched, isCloseChannel) call replaces
     * the reference without cancelling the earlier job.
     */
    var verifyJob: Job? = null

    init {
        // Starts as soon as the view model is created, before the screen calls anything.
        viewModelScope.launch(Dispatchers.IO) { gestureVerifySpecialCoroutine(this@GestureVerifyViewModel) }
    }

    /**
     * updateSmsState's call resolves to another updateState that takes an SmsVerifyUiState
     * function and would have the same JVM signature, so this one is renamed on the JVM.
     */
    @JvmName("updateUiStateWith")
    fun updateState(function: (GestureVerifyUIState) -> GestureVerifyUIState) {
        mutableUiState.update(function)
    }

    /**
     * Same effect as the function-taking updateState: both apply the transform atomically to
     * mutableUiState.
     */
    fun updateUiState(function: (GestureVerifyUIState) -> GestureVerifyUIState) {
        mutableUiState.update(function)
    }

    /**
     * Resolves to the SmsVerifyUiState overload of updateState, not to the one above, because the
     * two function types differ.
     */
    fun updateSmsState(function: (SmsVerifyUiState) -> SmsVerifyUiState) {
        updateState(function)
    }

    fun updateLockState(lockState: ProcessState) {
        mutableUiState.update { it.copy(lockState = lockState) }
    }

    /** A drawn gesture (4 points or more) was checked against the saved one. */
    fun updateState(isMatched: Boolean, isCloseChannel: Boolean) {
        // Passes both flags unchanged to gestureLockCheckCoroutine on the IO dispatcher.
        verifyJob = viewModelScope.launch(Dispatchers.IO) {
            gestureLockCheckCoroutine(isMatched, this@GestureVerifyViewModel, isCloseChannel)
        }
    }

    /**
     * Stores the attempts left today; after a mismatch (the count it just lowered) the remaining-attempts
     * dialog shows. A match after a miss stores four again while the state still reads Error: no dialog then.
     */
    fun updateRemainingTimes(remainingTimes: Int) {
        // Uses the user stored under id 1. When there is none, nothing is saved and no dialog
        // opens.
        val user = loginInfoDao.queryByUserId(1) ?: return
        SecurityVerify.saveRemaining(user.userId, remainingTimes)
        // The UI must already show the lowered count. For example, with state Error and
        // remainingTimes 2 in uiState, a call with 2 opens the dialog, but a call with 3 does not.
        if (uiState.value.lockState == ProcessState.Error && remainingTimes == uiState.value.remainingTimes) {
            mutableUiState.update { it.copy(unMatchedDialog = true) }
        }
    }

    /** Turns gesture login off for the logged-in user. */
    fun closeGestureLock() {
        // Uses the same user lookup as updateRemainingTimes; when no user exists, nothing is
        // removed.
        val user = loginInfoDao.queryByUserId(1) ?: return
        SecurityVerify.removeGesture(user.userId)
    }

    fun closeGesture(isCloseChannel: Boolean) {
        // Invoked directly on the calling thread, rather than launched on IO like the other steps.
        CloseGestureLockAction(this, isCloseChannel).invoke()
    }

    fun modifyGestureLock(answerList: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            modifyGestureLockCoroutine(this@GestureVerifyViewModel, answerList)
        }
    }

    fun verifySmsCode(onVerifySuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The runner gets this view model and the success callback, and it runs inside the IO
            // coroutine.
            with(DetectSmsCodeRunner(this@GestureVerifyViewModel, onVerifySuccess)) { run() }
        }
    }
}
