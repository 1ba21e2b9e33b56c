/*
 * Completion step for a remark edit: it pops the editor with the current text under
 * "finish_remark", posts "notify_devices", then sends a report.
 */
package app.remark

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import app.functions.popBackStack
import app.helper.postEvent
import app.report.sendReport

internal class FinishRemarkAction(
    private val navController: NavController,
    private val editRemark: State<TextFieldValue>
) : () -> Unit {

    /**
     * editRemark is a State read here, so the text sent back is the latest edit.
     */
    override fun invoke() {
        // 关闭这个 remark 编辑界面
        navController.popBackStack(pair = "finish_remark" to editRemark.value.text)
        // 设置备注成功，需要通知更新数据
        postEvent("notify_devices" to true)
        sendReport(50201)
    }
}
