/*
 * Turns each Boolean flow emission into a view-model state update that sets versionUpdateDialog to
 * true.
 */
package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 布尔值状态收集器，收到值时将 checkFlag 置为 true (BooleanStateCollector)
 */
class BooleanStateCollector(
    val viewModel: SettingViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored, so false also sets the flag.
        viewModel.updateState { it.copy(versionUpdateDialog = true) }
    }
}
