/*
 * Sorts each emitted media file into the shared album list by the parent name of its path, so
 * collecting a flow into an empty list leaves one album per distinct name.
 */
package app.media.ui

import app.common.FileUtils
import app.helper.addMediaToAlbum
import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.model.MediaDate
import cn.i4.transfer.model.MediaFile
import kotlinx.coroutines.flow.FlowCollector

class AlbumFileCollector(
    private val list: MutableList<MediaAlbum>
) : FlowCollector<MediaFile> {
    override suspend fun emit(value: MediaFile) {
        val albumName = list.find { it.name == FileUtils.getParentName(value.path) }
        if (null != albumName) {
            albumName.medias.add(value)
            albumName.addMediaToAlbum(value)
        }
        else {
            // A new album starts with the file in medias and in one date entry built from its
            // lastModifier.
            list.add(
                MediaAlbum(
                    name = FileUtils.getParentName(value.path),
                    medias = arrayListOf(value),
                    mediaDate = arrayListOf(MediaDate(value.lastModifier, arrayListOf(value))),
                )
            )
        }
    }
}
