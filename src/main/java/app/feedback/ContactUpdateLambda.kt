/*
 * Returns a copy of the given UI state with only its contact field replaced.
 */
package app.feedback

import cn.i4.setting.ui.page.feedback.FeedbackUIState

/**
 * 替换 contact 值的 Lambda。
 */
internal class ContactUpdateLambda(
    private val contact: String
) : (FeedbackUIState) -> FeedbackUIState {
    override fun invoke(state: FeedbackUIState): FeedbackUIState = state.copy(contact = contact)
}
