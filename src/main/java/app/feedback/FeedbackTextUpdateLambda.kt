/*
 * Returns a copy of the given UI state with only the feedback text replaced; contact and images
 * are unchanged.
 */
package app.feedback

import cn.i4.setting.ui.page.feedback.FeedbackUIState

/**
 * 提取的 Lambda：更新反馈文本。
 */
internal class FeedbackTextUpdateLambda(
    private val feedback: String
) : (FeedbackUIState) -> FeedbackUIState {
    override fun invoke(state: FeedbackUIState): FeedbackUIState = state.copy(feedback = feedback)
}
