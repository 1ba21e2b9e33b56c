/*
 * Binds an album to a selection callback, so invoking it reports that album.
 */
package app.media.album

import cn.i4.transfer.model.MediaAlbum

/**
 * 媒体专辑选择动作。
 */
class AlbumSelectAction(
    private val onSelectedAlbum: (MediaAlbum) -> Unit,
    private val item: MediaAlbum
) : () -> Unit {
    override fun invoke() {
        onSelectedAlbum(item)
    }

}
