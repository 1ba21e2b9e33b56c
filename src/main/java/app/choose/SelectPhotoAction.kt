/*
 * Binds one item to the selection callback, giving a parameterless action that forwards that item.
 */
package app.choose

import cn.i4.photochoose.data.MediaChoose

internal class SelectPhotoAction(
    private val onSelectedPhoto: (MediaChoose) -> Unit,
    private val item: MediaChoose,
) : () -> Unit {
    override fun invoke() {
        onSelectedPhoto(item)
    }
}
