/*
 * Single shared transform that copies the media UI state with albumDropdown set to false, leaving
 * every other field as it was.
 */
package app.media.ui

import cn.i4.transfer.ui.page.media.MediaUiState
import kotlin.jvm.internal.Lambda

internal object ResetSelectionUpdate : Lambda<MediaUiState>(1), Function1<MediaUiState, MediaUiState> {
  override fun invoke(p1: MediaUiState): MediaUiState {
    return p1.copy(
        albumDropdown = false,
    )
  }
}
