/*
 * Holds the album list, the chosen items and album, a selection count, a load status that starts
 * at Loading, and whether the album dropdown is open.
 */
package cn.i4.transfer.ui.page.media

import androidx.annotation.Keep
import cn.i4.transfer.model.MediaAlbum
import app.ui.state.LoadState

@Keep
data class MediaUiState(
    val photos: MutableList<MediaAlbum> = ArrayList(),
    val selectImages: MutableList<Any> = ArrayList(),
    val selectAlbum: MediaAlbum? = null,
    val selectCount: Int = 0,
    val lazyState: LoadState = LoadState.Loading,
    val albumDropdown: Boolean = false,
)
