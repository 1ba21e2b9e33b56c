/*
 * Drains the whole source flow into a fresh album list and only then emits that list once, so
 * downstream sees the complete grouping.
 */
package app.media.ui

import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.model.MediaFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AlbumGroupingCoroutine(
    private val source: Flow<MediaFile>,
) {
    suspend operator fun invoke(collector: FlowCollector<List<MediaAlbum>>) {
        val list = mutableListOf<MediaAlbum>()
        source.collect(AlbumFileCollector(list))
        collector.emit(list)
    }
}
