/*
 * Supplies a lazy list's content as a function on its scope. It draws rows from the state's photos
 * list and reports the chosen album through the two callbacks held as fields.
 */
package app.media.album

import androidx.compose.foundation.lazy.LazyListScope
import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.ui.page.media.MediaUiState

class AlbumListContent(
    val uiState: MediaUiState,
    val selectedMediaAlbum: (MediaAlbum) -> Unit,
    val updateDropdown: (Boolean) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Read on each invocation; an empty list emits no rows.
        val list = uiState.photos
        // One item per album; choosing one selects it and closes the dropdown.
        lazyListScope.items(list.size) { index ->
            val album = list[index]
            AlbumItem(
                album = album,
                onSelect = {
                    selectedMediaAlbum(album)
                    updateDropdown(false)
                },
            )
        }
    }
}
