/*
 * Drives an SMS verification screen by holding its UI state in a state flow that only this model
 * writes, through updateState. sendVerifyCode runs an SmsCountdownJob in requestJob.
 * notReceivedSmsCodeCountDown runs a ten-step ticker in countdownJob, and CountdownTicker maps
 * each tick to a countdown value and starts a CycleVerificationJob. Each job is cancelled before
 * it is replaced and again in onCleared.
 */
package cn.i4.frame.utils.jetpack.viewmodel

import androidx.lifecycle.viewModelScope
import app.helper.createThrottledFlowWithDefaults
import app.repo.UserInfoStore
import app.sms.verify.CycleVerificationJob
import app.sms.verify.LifecycleViewModel
import app.sms.verify.SmsCountdownJob
import app.webview.ToastHelper
import cn.i4.frame.data.model.enums.UserInfoVariable
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

open class SmsVerifyViewModel(val repo: UserInfoStore): LifecycleViewModel() {
    /**
     * Exposed read-only through state; update applies each transform atomically.
     */
    private val mutableState = MutableStateFlow(SmsVerifyUiState())
    val state: StateFlow<SmsVerifyUiState> = mutableState.asStateFlow()
    val userInfo = UserInfoVariable()


    internal var countdownJob: Job? = null
    private var requestJob: Job? = null

    fun setLoading(loading: Boolean) {
        countdownJob?.cancel()
        // -1 is the countdown value that the catch handler also writes when no countdown is
        // running.
        updateState { it.copy(isLoading = loading , countdown = -1)}
    }

    fun sendVerifyCode(timeout: Int) {
        // Cancelling the previous job first means this model runs only one SmsCountdownJob at a
        // time.
        requestJob?.cancel()
        requestJob = viewModelScope.launch(Dispatchers.IO) {
           SmsCountdownJob(timeout, this@SmsVerifyViewModel).invoke()
        }

    }

    fun updateState(function: (SmsVerifyUiState) -> SmsVerifyUiState) {
        mutableState.update(function)
    }


    fun notReceivedSmsCodeCountDown(verifySucceeded: () -> Unit) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The ticker's emitted values feed CountdownTicker, which shows 10 minus each
                // value.
                createThrottledFlowWithDefaults(intervals = 1, maxCount = 10, unit = TimeUnit.SECONDS)
                    .onStart {
                        // Sets 10 before the first tick so the screen shows the full count
                        // immediately.
                        updateState { smsVerifyUiState ->
                            smsVerifyUiState.copy(countdown = 10)
                        }
                    }
                    .catch {
                        // On a flow error the countdown resets to -1 instead of staying on a stale
                        // number.
                        countdownJob?.cancel()
                        updateState { smsVerifyUiState ->
                            smsVerifyUiState.copy(countdown = -1)
                        }
                    }
                    .collect(CountdownTicker(
                        model = this@SmsVerifyViewModel,
                        onVerifySucceeded = verifySucceeded
                    ))
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("CoroutineScope block execute fail: $e")
            }
        }
    }

    private class CountdownTicker(
        private val model: SmsVerifyViewModel,
        private val onVerifySucceeded: () -> Unit
    ): FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            // For example, a value of 3 gives a countdown of 7.
            model.updateState {smsVerifyUiState ->
                smsVerifyUiState.copy(
                    countdown = 10 - value.toInt()
                )
            }
            // Fires on every even value (0, 2, 4 …), and each check runs in its own coroutine so
            // emit does not wait on it.
            if (value == 0L || value%2 == 0L) {
                // 执行一次马上执行一次请求，后面每两秒执行一次
                model.viewModelScope.launch(Dispatchers.IO) {
                    CycleVerificationJob(model, verifySucceeded = onVerifySucceeded).run()
                }
            }
            // At value 10 the countdown reads 0, so the toast marks the end.
            if (value.toInt() == 10) {
                ToastHelper.showToast(R.string.public_verify_not_receive)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
        requestJob?.cancel()
    }
}
