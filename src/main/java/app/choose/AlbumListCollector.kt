/*
 * Merges every album's images into one leading album, then stores the list, that album as current
 * and a derived list state in the ui state.
 */
package app.choose

import cn.i4.photochoose.data.MediaAlbum
import cn.i4.photochoose.data.MediaChoose
import cn.i4.photochoose.ui.page.choose.MediaChooseViewModel
import cn.i4.remote.R
import app.ui.state.toListState
import app.util.StringResolver
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/* Prepends an "all photos" album to the albums and publishes them to the ui state. */
class AlbumListCollector(
  val viewModel: MediaChooseViewModel
) : FlowCollector<MutableList<MediaAlbum>> {
  override suspend fun emit(value: MutableList<MediaAlbum>) {
    val album = MediaAlbum(
      name = StringResolver.getString(R.string.public_all_photo, null),
      images = mutableListOf<MediaChoose>().also {
        // Albums of 3 and 2 images give a merged album of 5, in list order.
        value.forEach { albumItem ->
          it.addAll(albumItem.images)
        }
      },
      true
    )

    // Inserting before the update keeps value[0] the merged album, which is present even for an
    // empty list.
    value.add(0, album)
    viewModel.mutableUiState.update{
      it.copy(
        photos = value,
        currentAlbum = value[0],
        lazyState = value.toListState()
      )
    }
  }
}
