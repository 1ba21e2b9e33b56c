package app.choose

import cn.i4.photochoose.data.MediaAlbum
import kotlinx.coroutines.flow.FlowCollector

/* Sorts the albums by size before passing them on. */
class SortedAlbumMapper(
  val flowCollector: FlowCollector<MutableList<MediaAlbum>>
) : FlowCollector<List<MediaAlbum>> {
  override suspend fun emit(value: List<MediaAlbum>) {
    // Sorting copies into a new list, so the caller's list is not reordered.
    flowCollector.emit(value.sortedWith(AlbumSizeComparator()).toMutableList())
  }
}
