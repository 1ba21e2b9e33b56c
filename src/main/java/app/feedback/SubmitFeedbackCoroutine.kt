/*
 * Submits the feedback. It shows loading, then passes the current feedback, contact and images to
 * the repository and collects the result flow. Each result hides loading on the main dispatcher
 * and goes to SubmitResultCoroutine. Flow errors go to SubmitErrorHandler. Any other exception is
 * logged, and it is shown as a toast if it maps to a network error with a message.
 */
package app.feedback

import cn.i4.setting.ui.page.feedback.FeedbackViewModel
import com.blankj.utilcode.util.LogUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import app.helper.toNetworkError
import app.webview.ToastHelper

/**
 * 提交反馈。
 */
internal class SubmitFeedbackCoroutine(
    private val viewModel: FeedbackViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val latestRef = Ref.ObjectRef<Any?>()
            // flowOf(true) emits once, so latestRef ends up holding true.
            flowOf(true).collect(ValueCollector(latestRef))

            val latest = latestRef.element
            val resultFlow: Flow<Int> = if (latest != null) {
                viewModel.showLoading(null)
                val content = viewModel.uiState.value.feedback
                val contact = viewModel.uiState.value.contact
                val images = viewModel.uiState.value.images

                viewModel.feedbackRepository.userFeedback(content, contact, images)
            } else {
                flowOf()
            }
            resultFlow
                .catch(SubmitErrorHandler(viewModel))
                .collect { withContext(Dispatchers.Main) { viewModel.hideLoading(); SubmitResultCoroutine().invoke(it) } }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
            // A toast appears only when the exception converts to a network error whose message is
            // non-null.
            e.toNetworkError()?.let { graphqlError ->
                graphqlError.errorMessage?.let { errorMsg ->
                    ToastHelper.showToast(errorMsg) }
            }
        }
    }
}
