/*
 * Loads albums from createToggle(isImage) into the view model. It sets lazyState to Loading, then
 * groups the flow, sorts it and publishes it through AlbumListCollector.
 */
package app.media.ui

import app.ui.state.LoadState
import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.ui.page.media.MediaViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

class DatabaseMediaPhotoQuery(
    private val viewModel: MediaViewModel,
    private val isImage: Boolean,
) {
    suspend fun run() {
        try {
            viewModel.updateState {
                it.copy(lazyState = LoadState.Loading)
            }
            delay(0L)
            val grouping = AlbumGroupingCoroutine(
                viewModel.transferResRepository.createToggle(isImage)
            )
            flow<List<MediaAlbum>> { grouping(this) }
                .collect(AlbumSortingFlowCollector(AlbumListCollector(viewModel)))
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
