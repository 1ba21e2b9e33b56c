/*
 * State transform for choosing an album: in one copy it records the album as selectAlbum and
 * replaces selectImages with its flattenAlbum() result.
 */
package app.media.ui

import app.helper.flattenAlbum
import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.ui.page.media.MediaUiState
import kotlin.jvm.internal.Lambda

internal class SetSelectedAlbumUpdate(private val album: MediaAlbum) :
    Lambda<MediaUiState>(1), Function1<MediaUiState, MediaUiState> {
  override fun invoke(p1: MediaUiState): MediaUiState {
    return p1.copy(
        selectImages = album.flattenAlbum(),
        selectAlbum = album,
    )
  }
}
