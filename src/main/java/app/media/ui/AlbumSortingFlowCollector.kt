/*
 * Sorts each album's date groups in place, skipping lists of one or none. It then forwards a new
 * album list ordered by descending media count.
 */
package app.media.ui

import app.transfer2.MediaDateComparator
import cn.i4.transfer.model.MediaAlbum
import kotlinx.coroutines.flow.FlowCollector

class AlbumSortingFlowCollector(
    private val upstream: FlowCollector<List<MediaAlbum>>,
) : FlowCollector<List<MediaAlbum>> {
    override suspend fun emit(value: List<MediaAlbum>) {
        value.forEach { album ->
            album.mediaDate.run {
                if (size > 1) {
                    sortWith(MediaDateComparator())
                }
            }
        }
        upstream.emit(value.sortedWith(AlbumSizeComparator()))
    }
}
