/*
 * One snapshot of the media chooser screen's state; the defaults give a loading screen with no
 * album and nothing chosen.
 */
package cn.i4.photochoose.ui.page.choose

import androidx.annotation.Keep
import app.ui.state.LoadState
import cn.i4.photochoose.data.MediaAlbum

@Keep
data class MediaChooseUiState(
    val photos: MutableList<MediaAlbum> = mutableListOf(),
    val currentAlbum: MediaAlbum? = null,
    val lazyState: LoadState = LoadState.Loading,
    val albumDropdown: Boolean = false,
    val afterOption: MutableList<String> = mutableListOf()
)
