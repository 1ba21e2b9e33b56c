/*
 * Photo callback that ignores its file argument and does nothing.
 */
package app.media.ui

import cn.i4.transfer.model.MediaFile

object NoOpPhotoCallback : (MediaFile) -> Unit {
    override fun invoke(it: MediaFile) = Unit
}
