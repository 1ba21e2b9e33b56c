/*
 * Starts a version check through the view model, passing false, and collects the returned flow to
 * completion; any exception is printed and logged, not rethrown.
 */
package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.collect

/**
 * 初始化操作协程，检查版本更新并记录错误 (InitOperateCoroutine)
 */
class InitOperateCoroutine(
    val viewModel: SettingViewModel
) {
    suspend fun execute() {
        try {
            val versionCheckFlow = viewModel.checkVersionUpdate(false)
            // Collecting with no action only drives the flow, so any effects come from the flow
            // itself.
            versionCheckFlow.collect()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
