/*
 * Toggles the push setting. With no local device code it only applies JgPushToggleUpdate to the
 * state. Otherwise it shows loading and sends the inverted jgPushState through the setting
 * repository. It collects the response on the main dispatcher and applies the same state update
 * for each response. Exceptions are printed and logged, not rethrown.
 */
package app.setting.coroutines

import app.helper.collectOn
import app.helper.getLocalDeviceCode
import cn.i4.setting.ui.page.setting.SettingViewModel
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers

/**
 * 极光推送开关协程，处理推送开关切换逻辑 (JgPushSwitchCoroutine)
 */
class JgPushSwitchCoroutine(
    val viewModel: SettingViewModel
) {
    suspend fun execute() {
        try {
            // An empty device code skips the repository request and the loading indicator.
            if (getLocalDeviceCode().length <= 0) {
                viewModel.updateState(JgPushToggleUpdate)
            } else {
                viewModel.showLoading(null)
                try {
                // The request carries the opposite of the current state, so a stored true sends
                // false.
                val pushSwitchFlow = viewModel.settingRepository.settingChange(!viewModel.uiState.value.jgPushState)
                collectOn(
                    flow = pushSwitchFlow,
                    dispatcher = Dispatchers.Main, lambda = { response ->
                        if (!viewModel.uiState.value.jgPushState) {
                            // This runs only when jgPushState is still false before this
                            // response's state update is applied; it calls setPushTime with a null
                            // set and 0, 0.
                            JPushInterface.setPushTime(Utils.getApp(), null, 0, 0)
                        }
                        viewModel.updateState(JgPushToggleUpdate)
                    })
                } finally {
                    // hideLoading also runs if collection throws, so the loading indicator is dismissed.
                    viewModel.hideLoading()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
