package app.remark

import cn.i4.control.ui.page.remark_edit.EditRemarkViewModel
import kotlinx.coroutines.flow.FlowCollector

// Runs when the filtered flow completes, with or without an error
class ModifyFailureBlock(
    val viewModel: EditRemarkViewModel
) : suspend (FlowCollector<Boolean>, Throwable?) -> Unit {
    /**
     * Always hides loading; the cause is ignored, so no failure message is shown here.
     */
    override suspend operator fun invoke(collector: FlowCollector<Boolean>, cause: Throwable?) {
        viewModel.hideLoading()
    }
}
