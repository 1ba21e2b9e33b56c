package control.timing

import cn.i4.control.ui.page.control.ControllerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class NoOperationCountdownCollector(
    private val model: ControllerViewModel,
    private val autoEndBlock: () -> Unit,
    private val coroutineScope: CoroutineScope,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val now = System.currentTimeMillis()
        // Whole seconds since the last recorded operation, truncated by integer division.
        val timeOfGap = (now - (model.noOperationTimeData.recordTime)) / 1000
        //最新超过20分钟 无操作 显示提示并开启最新60秒读秒
        if (!model.uiState.value.autoEndDialogEnabled) {
            // Shows the dialog on the first tick at or past 1200 seconds, even if that exact value is skipped.
            if (timeOfGap >= 1 * 20 * 60L) { // 20min
                model.update(EnableAutoEndDialog.ENABLE_AUTO_END)
                // Starts the 60-second countdown from the moment the dialog opens.
                model.noOperationTimeData.autoEndRecordTime = System.currentTimeMillis()
                // The idle time starts again here, so a closed question is not asked again at once.
                model.noOperationTimeData.recordTime = model.noOperationTimeData.autoEndRecordTime
            }
        } else {
            // 更新读秒,读秒结束后自动结束
            val timeOfGapSecond =
                (System.currentTimeMillis() - model.noOperationTimeData.autoEndRecordTime) / 1000
            // Shows the remaining seconds, for example 60 - 15 = 45 after 15 seconds.
            model.update(SetAutoEndCountdown(60 - timeOfGapSecond))
            // Auto-end fires on the first tick that reads 60 seconds or more.
            if (timeOfGapSecond >= 1 * 60L) { // 60
                withContext(Dispatchers.Main) {
                    // Runs on Main, since autoEndBlock and the state change may touch the UI.
                    NoOperationAutoEndAction(model, autoEndBlock, coroutineScope).invoke()
                }
            }
        }
    }

}
