/*
 * When invoked and isIgnoringBatteryOptimizations2 is false for the context, applies
 * SetFlagStateUpdate to set openWolIgnoreBatteryDialog; otherwise nothing changes.
 */
package app.setting.coroutines

import android.content.Context
import app.common.isIgnoringBatteryOptimizations2
import cn.i4.setting.ui.page.setting.SettingViewModel

class CheckVersionAction(
    val context: Context,
    val viewModel: SettingViewModel
) : () -> Unit {
    override fun invoke() {
        if (!isIgnoringBatteryOptimizations2(context)) {
            viewModel.updateState(SetFlagStateUpdate)
        }
    }
}
