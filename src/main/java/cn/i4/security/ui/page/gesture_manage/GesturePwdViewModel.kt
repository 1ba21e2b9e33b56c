/*
 * Keeps the gesture-settings screen state in a private flow that is exposed read-only. Outside
 * code changes it only through updateState2, and loadGestureState runs GesturePwdDetectSwitchJob
 * with this view model.
 */
package cn.i4.security.ui.page.gesture_manage

import app.dao.LoginInfoDao
import app.gesture2.GesturePwdDetectSwitchJob
import app.repo.UserInfoStore
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Gesture login switch and track visibility; SMS verification comes from the base class. */
class GesturePwdViewModel(
    val loginInfoDao: LoginInfoDao,
    val verifyRepository2: UserInfoStore
) : SmsVerifyViewModel(verifyRepository2) {
    private val mutableUiState = MutableStateFlow(GesturePwdUiState())
    val uiState: StateFlow<GesturePwdUiState> = mutableUiState.asStateFlow()

    /**
     * Suspends until the job's run returns, so it must be called from a coroutine.
     */
    suspend fun loadGestureState() {
        GesturePwdDetectSwitchJob(this).run()
    }

    /**
     * The transform receives the current state as its receiver and returns the new one. Because
     * update may retry it when writers interleave, it should have no side effects.
     */
    fun updateState2(function: GesturePwdUiState.() -> GesturePwdUiState) {
        mutableUiState.update { it.function() }
    }
}
