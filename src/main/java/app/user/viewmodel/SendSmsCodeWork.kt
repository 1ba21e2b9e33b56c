/*
 * Requests an SMS code for the current phone number and drives the on-screen countdown that
 * follows. sendSmsCodeWork builds the request flow, passes its results through three
 * predicate-keyed handlers and collects it. The handlers start runSmsCountdown on viewModelScope.
 * Every countdown start first cancels countdownJob, so the field holds one countdown at a time.
 */
package app.user.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.getFirstValue
import app.helper.createThrottledFlowWithDefaults
import app.helper.toNetworkError
import app.webview.ToastHelper
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.user.ui.UserViewModel
import com.blankj.utilcode.util.LogUtils
import app.flow.caseWhile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import remote.status.LoginType
import java.util.concurrent.TimeUnit

internal suspend fun UserViewModel.sendSmsCodeWork(smsCodeType:LoginType, scope: CoroutineScope) {
    try {
        val stateHolder = Ref.ObjectRef<Boolean>()
        // The holder receives scope.isActive by collecting a one-element flow before the request
        // branch is chosen.
        flowOf(scope.isActive).collect { stateHolder.element = it }
        // Without a verification result nothing is requested and an empty flow is handled instead
        val resultFlow = if (stateHolder.element != null) {
            // Any earlier countdown is stopped before a new request, so it cannot keep writing
            // countdown.
            countdownJob?.cancel()
            countdownJob = null
            verifyRepository.updateUserInfo(
                uiStateFlow.value.phone,
                smsCodeType, userInfo
            )
        } else {
            flowOf<ResultData<*>>()
        }
        resultFlow.caseWhile(SuccessResultPredicate) {
            countdownJob?.cancel()
            // The job runs on viewModelScope's IO dispatcher and is stored in countdownJob so that
            // a later request can cancel it.
            countdownJob = viewModelScope.launch(Dispatchers.IO) {
                runSmsCountdown(59)
            }
        }.caseWhile(LoginResultPredicate) {
            countdownJob?.cancel()
            updateState(ResetUserState)
            // This is applied after ResetUserState so the not-received flag is set last.
            updateState(SetNotReceivedState(true))
        }.caseWhile(IsSuccessResult) {
            // An empty array skips the countdown entirely.
            JSONArray(it.data.toString()).takeIf {
                it.length() > 0
            }?.run {
                // A non-numeric first value makes the cast throw, and the catch below handles it.
                // For example, a value of 30 sets countdown to 30 and counts down from 30.
                val scopeOf = (getFirstValue(this, "scopeOf", -1) as Number).toInt()
                updateState {
                    copy(countdown = scopeOf)
                }
                countdownJob?.cancel()
                countdownJob = viewModelScope.launch(Dispatchers.IO) {
                    runSmsCountdown(scopeOf)
                }
            }
        }.onCompletion(SendSmsCodeJob(this)).collect()
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: " + e)
        // A toast appears only when the failure maps to a network error that carries a message.
        e.toNetworkError()?.message?.let {
            ToastHelper.showToast(it)
        }
    }
}

private suspend fun UserViewModel.runSmsCountdown(countdownTime:Int){
    try {
        createThrottledFlowWithDefaults(1L, countdownTime.toLong(),
            TimeUnit.SECONDS, false).onStart {
            // Shows the full starting value before the first tick arrives.
            updateState {
                copy(countdown = countdownTime)
            }
        }.onCompletion(SendSmsCountdownJob(this)).collect(
            SmsCountdownCollector(this,countdownTime)
        )
    }catch (e:Exception){
        // Countdown failures are only logged and never shown to the user.
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: " + e)
    }
}
