/*
 * An (Int) -> Unit callback that writes each received integer into the view model state as
 * progress; invoking it with 40 sets progress to 40.
 */
package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.update

/**
 * 状态整数更新器 (StateIntUpdater)
 *
 * 接收一个 Int 参数并复制给予值，设置 count 属性。
 */
class StateIntUpdater(
    val viewModel: SettingViewModel
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(intValue: Int) {
        viewModel.updateState { it.copy(progress = intValue) }
    }
}
