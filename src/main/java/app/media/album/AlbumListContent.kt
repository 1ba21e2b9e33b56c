package app.media.album

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.ui.page.media.MediaUiState

/**
 * Renders uiState.photos as a lazy list, passing album selection and dropdown callbacks to each
 * row.
 */
class AlbumListContent(
    val uiState: MediaUiState,
    val selectedMediaAlbum: (MediaAlbum) -> Unit,
    val updateDropdown: (Boolean) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Item count and per-index lookups both read this list, so they stay in step for one pass.
        val list = uiState.photos
        // One item per album: content type looked up by index, body wrapped as a composable lambda
        lazyListScope.items(
            list.size,
            null,
            AlbumListContentType(list, NullContentType),
            composableLambdaInstance(-632812321, true, AlbumListItemsContent(list, uiState, selectedMediaAlbum, updateDropdown))
                as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
