package app.choose

import cn.i4.photochoose.data.MediaAlbum
import cn.i4.photochoose.data.MediaChoose
import cn.i4.photochoose.ui.page.choose.MediaChooseViewModel
import com.blankj.utilcode.util.LogUtils
import app.common.FileUtils
import app.ui.state.LoadState
import photo.query.queryMediaPhoto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

/* Queries the media photos, groups them into albums by parent folder name and
 * publishes them to the ui state; failures are logged. */
suspend fun queryMediaPhotoCoroutine(
  mViewModel: MediaChooseViewModel
) {
  try {
    // show the loading state
    mViewModel.mutableUiState.update{
      it.copy(
        lazyState = LoadState.Loading
      )
    }
    // Gives other coroutines a chance to run before the query starts.
    delay(0)

    val mediaFlow = queryMediaPhoto()
    // collect every media item into one album list, then emit that list once
    flow<MutableList<MediaAlbum>> {
      val list = mutableListOf<MediaAlbum>()
      mediaFlow.collect(
        object  :  FlowCollector<MediaChoose> {
          /* Adds the media item to the album of its parent folder, creating the album if needed. */
          override suspend fun emit(value: MediaChoose) {
            // This is a linear search by name, so each item costs one pass over the albums found
            // so far.
            val album = list.firstOrNull {
              // Items from different folders with the same parent name end up in the same album.
              it.name == FileUtils.getParentName(value.path)
            }
            if (album == null) list.add(
              MediaAlbum(
                name = FileUtils.getParentName(value.path),
                images = mutableListOf(value)
              )
            ) else {
              album.images.add(value)
            }
          }
        }
      )
      // One list is emitted, and an empty query still emits an empty list.
      emit(list)
    }.collect(
      SortedAlbumMapper(
        AlbumListCollector(mViewModel)
      )
    )
  } catch (e: Exception) {
    // Any exception from the query, grouping or publishing is caught here, and loadState may stay
    // on Loading.
    e.printStackTrace()
LogUtils.e("CoroutineScope block execute fail: $e")
  }
}
