/*
 * Catch handler for the submit flow. Whatever the error, it hides the loading indicator and emits
 * nothing, so the flow ends quietly with no result.
 */
package app.feedback

import cn.i4.setting.ui.page.feedback.FeedbackViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交流出错时的处理：隐藏加载状态。
 */
internal class SubmitErrorHandler(
    private val viewModel: FeedbackViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        viewModel.hideLoading()
    }
}
