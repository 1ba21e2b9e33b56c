package app.setting.coroutines

import app.flow.collectOn
import app.helper.getLocalDeviceCode
import app.logging.AppUtils
import cn.i4.setting.ui.page.setting.SettingViewModel
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.OooO0OO_2
import com.blankj.utilcode.util.OooOo00_2
import o0O0oOoo.o0OO0O0_2

/**
 * 极光推送开关协程，处理推送开关切换逻辑 (JgPushSwitchCoroutine)
 */
class JgPushSwitchCoroutine(
    val viewModel: SettingViewModel
) {
    suspend fun execute() {
        try {
            // With no local device code, only the local state is toggled and no request is sent.
            if (getLocalDeviceCode().length <= 0) {
                viewModel.updateState(JgPushToggleUpdate)
            } else {
                viewModel.showLoading(null)
                // The request asks for the opposite of the current jgPushState.
                val pushSwitchFlow = viewModel.settingRepository.createPanel(!viewModel.uiState.value.jgPushState)
                collectOn(
                    flow = pushSwitchFlow,
                    dispatcher = o0OO0O0_2.OooO00o, lambda = { response ->
                        if (!viewModel.uiState.value.jgPushState) {
                            JPushInterface.setPushTime(OooOo00_2.OooO00o(), null, 0, 0)
                        }
                        viewModel.updateState(JgPushToggleUpdate)
                    })
                // hideLoading is skipped if collection throws, so the loading indicator can stay
                // visible.
                viewModel.hideLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            OooO0OO_2.OooO0o0(AppUtils.concatMessage("CoroutineScope block execute fail: ", e))
        }
    }
}
