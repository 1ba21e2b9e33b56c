package app.feedback

import cn.i4.setting.ui.page.feedback.FeedbackViewModel
import com.blankj.utilcode.util.OooO0OO_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf

/**
 * 提交反馈。
 */
internal class SubmitFeedbackCoroutine(
    private val viewModel: FeedbackViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val latestRef = Ref.ObjectRef<Any?>()
            // This collects the whole scope flow before submitting, so it suspends until that flow
            // completes.
            CoroutineUtils.scopeFlow(scope).collect(ValueCollector(latestRef))

            val latest = latestRef.element
            // A null last value, whether from an empty flow or an emitted null, skips submission
            // and loading entirely.
            val resultFlow: Flow<Int> = if (latest != null) {
                viewModel.showLoading(null)
                val content = viewModel.uiState.value.feedback
                val contact = viewModel.uiState.value.contact
                val images = viewModel.uiState.value.images

                viewModel.feedbackRepository.submitFeedback(content, contact, images)
            } else {
                // An empty flow means the result handler never runs and no toast is shown.
                flowOf()
            }
            resultFlow
                .catch(SubmitErrorHandler(viewModel))
                .collectOn(Dispatchers.Main, SubmitResultCoroutine())
        } catch (e: Exception) {
            // This catch covers the scope flow, reading the state and building the request; flow
            // errors after the request are handled by SubmitErrorHandler instead.
            e.printStackTrace()
            OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
            ConfigValues.toNetworkError(e)?.let { graphqlError ->
                graphqlError.message?.let { errorMsg ->
                    ToastHelper.showToast(errorMsg) }
            }
        }
    }
}
