/*
 * Binds one album to a selection callback as a no-argument function that reports that album each
 * time it is called.
 */
package app.album.ui

import cn.i4.photochoose.data.MediaAlbum
import kotlin.jvm.internal.Lambda

class AlbumSelectAction(val onSelectedAlbum: (MediaAlbum) -> Unit,
                        val item: MediaAlbum) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onSelectedAlbum.invoke(item)
    }

}
