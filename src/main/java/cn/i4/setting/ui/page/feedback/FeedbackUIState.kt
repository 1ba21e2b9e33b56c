/*
 * Immutable form state for feedback: message text, contact details and picture entries.
 */
package cn.i4.setting.ui.page.feedback

import androidx.annotation.Keep

@Keep
data class FeedbackUIState(
    val feedback: String = "", // 反馈内容
    val contact: String = "", // 联系方式
    val images: List<String> = ArrayList() // 图片列表
)
