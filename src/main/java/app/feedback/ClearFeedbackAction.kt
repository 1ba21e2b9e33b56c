/*
 * Turns a text-change callback into a no-argument action that clears the feedback text.
 */
package app.feedback

/**
 * 清空反馈文本：调用 onFeedbackValueChange("")。
 */
internal class ClearFeedbackAction(
    private val onFeedbackValueChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onFeedbackValueChange("")
    }
}
