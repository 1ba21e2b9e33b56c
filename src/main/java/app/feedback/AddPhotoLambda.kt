/*
 * Appends one photo string to the end of the feedback image list held in the mutable UI state.
 */
package app.feedback

import cn.i4.setting.ui.page.feedback.FeedbackViewModel
import kotlinx.coroutines.flow.update

/**
 * 向图片列表追加一张图片并更新 UI 状态。
 */
internal class AddPhotoLambda(
    private val viewModel: FeedbackViewModel
) : (String) -> Unit {
    override fun invoke(photo: String) {
        // The list is copied first, so the stored list is replaced rather than changed in place,
        // and duplicates are kept.
        val images = viewModel.uiState.value.images.toMutableList()
        images.add(photo)
        viewModel.mutableUiState.update { state -> state.copy(images = images) }
    }
}
