/*
 * Binds a fixed index to a delete callback, so the tile's click removes that position.
 */
package app.feedback

/**
 * 图片项删除图标的点击回调：调用 deletePhoto(index)。
 */
internal class DeletePhotoAction(
    private val deletePhoto: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        deletePhoto(index)
    }
}
