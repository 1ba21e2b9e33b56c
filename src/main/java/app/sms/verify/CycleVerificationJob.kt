package app.sms.verify

import app.flow.BlockCollector
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers

class CycleVerificationJob(
    private val model: SmsVerifyViewModel,
    private val verifySucceeded: () -> Unit) {

// 定义一个名为 CycleVerificationJob 的类，它接受一个 SmsVerifyViewModel 对象和一个回调函数 verifySucceeded
    suspend fun run() {
// 使用 suspend 关键字来标记 run 函数，以便可以在其中使用协程
        try {
// 尝试执行以下操作
            val phone = model.state.value.phone
// 从 model 中获取手机号

            model.repo.getUserByName(phone)
                .collect(
                    SixDigitFilterFlow(BlockCollector(Dispatchers.Main) { verifyCode ->
// 当接收到验证码时，它会更新模型的状态并调用回调函数。
                        model.countdownJob?.cancel()
                        // Countdown -2 is set after the countdown is cancelled, so a running tick
                        // cannot overwrite it.
                        model.updateState {
                            it.copy(countdown = -2)
                        }
                        // Loading is cleared before the code is stored and the success callback
                        // runs.
                        model.setLoading(false)
                        model.updateState { it.copy(verifyCode = verifyCode as String) }
                        verifySucceeded()
                    })
                )
        } catch (e: Exception) {
            // Any collection failure is logged and swallowed; run never throws to its caller.
            e.printStackTrace()
            LogUtils.e(
                "CoroutineScope block execute fail: $e"
            )
        }
    }
}
