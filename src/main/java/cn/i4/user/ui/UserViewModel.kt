/*
 * Holds the user screen's state as a StateFlow of UserUiState and starts login, registration and
 * SMS verification work in viewModelScope on the IO dispatcher. Construction starts the
 * login-method continuation, and loadUserInfo and startRegister launch their own work. The SMS
 * countdown is kept in countdownJob, so starting a new one cancels the old one and onCleared stops
 * it. Phone values published under "BusUserPhone" reach the state once an owner is injected.
 */
package cn.i4.user.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.user.viewmodel.CycleVerificationConsumeContinuation
import app.user.viewmodel.LoginBySmsConsumeContinuation
import app.user.viewmodel.sendSmsCodeWork
import app.user.viewmodel.SupportLoginMethodContinuation
import app.sms.verify.LifecycleViewModel
import cn.i4.frame.data.model.enums.UserInfoVariable
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import app.data.CountRepository
import app.helper.createThrottledFlowWithDefaults
import helper.observeLiveEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repo.UserInfoStore
import remote.status.LoginType
import app.webview.ToastHelper

open class UserViewModel(
    val loginRepository: CountRepository,
    val verifyRepository: UserInfoStore
) : LifecycleViewModel() {
    val userInfo =  UserInfoVariable()

    private val uiState = MutableStateFlow(
        UserUiState()
    )
    val uiStateFlow: StateFlow<UserUiState> = uiState.asStateFlow()

    /**
     * Holds the latest countdown, so a newer countdown can tell that an older one's completion
     * must not reset the state.
     */
    internal var countdownJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            SupportLoginMethodContinuation(this@UserViewModel).run()
        }
    }

    fun loadUserInfo(){
        viewModelScope.launch(Dispatchers.IO) {
            LoginBySmsConsumeContinuation(this@UserViewModel).run(this)
        }
    }

    companion object {
        /**
         * 启动注册
         */
        @JvmStatic
        fun startRegister(model: UserViewModel) {
            model.viewModelScope.launch(Dispatchers.IO) {
                model.sendSmsCodeWork(LoginType.Register, this)
            }
        }
    }

    fun notReceivedSmsCodeCountDown(verifySucceeded: () -> Unit) {
        // Cancels any running countdown so two countdowns never write the countdown field at once.
        this.countdownJob?.cancel()

        this.countdownJob = viewModelScope.launch(Dispatchers.IO) {
            // Captures this coroutine's own Job so onCompletion can compare it with countdownJob.
            val self = coroutineContext[Job]
            try {
                // Each emitted value is treated as elapsed seconds: value v shows 10 - v, so 3
                // shows 7.
                createThrottledFlowWithDefaults(1, 10, TimeUnit.SECONDS)
                    .onStart {
                        updateState { copy(countdown = 10) }
                    }
                    .onCompletion {
                        // If countdownJob now points to a newer countdown, this completion returns
                        // without touching the state.
                        countdownJob?.let { if (it !== self) return@onCompletion }
                        // countdown = -1 marks that no countdown is running. Unless a newer
                        // countdown has taken over, it is set on normal end, cancellation and
                        // failure alike.
                        updateState { copy(countdown = -1) }
                    }
                    .collect(object : FlowCollector<Long> {
                        override suspend fun emit(value: Long) = with(this@UserViewModel) {
                            // 倒计时
                            updateState { copy(countdown = 10 - value.toInt()) }
                            // Runs the verification check at values 0, 2, 4 and so on. Each check
                            // is its own viewModelScope coroutine, so cancelling countdownJob does
                            // not stop it.
                            if (value == 0L || value % 2 == 0L) {
                                viewModelScope.launch(Dispatchers.IO) {
                                    CycleVerificationConsumeContinuation(this@UserViewModel, verifySucceeded).run()
                                }
                            }

                            // At value 10 the countdown shows 0, and this tip is shown once.
                            if (value.toInt() == 10) {
                                // 10秒还没收到短信，提示用户
                                ToastHelper.showToast(R.string.user_code_phone_not_send_tips)
                            }
                        }
                    })
            } catch (e: Exception) {
                // Cancellation by a newer countdown or onCleared also lands here, because
                // CancellationException is an Exception, so it is logged and not rethrown.
                e.printStackTrace()
                LogUtils.e("CoroutineScope block execute fail: $e")
            }
        }
    }

    // 更新状态的辅助函数
    fun updateState(function: UserUiState.() -> UserUiState) {
        // update retries on a concurrent change, so the function may run more than once and should
        // have no side effects.
        uiState.update(function)
    }

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // Each phone string received becomes a state change through UserPhoneUpdate.
        observeLiveEvent(this, "BusUserPhone", owner, false, Observer { userPhone: String ->
            updateState(UserPhoneUpdate(userPhone))
        })
    }

    // 在 ViewModel 销毁时清理资源
    override fun onCleared() {
        super.onCleared()
        // With countdownJob still current, cancelling it runs onCompletion, which sets countdown
        // to -1.
        countdownJob?.cancel()
    }
}
