/*
 * Same transform as AddSelectCountUpdate: it copies the media UI state, adding the IntRef's
 * current value to selectCount, so a negative value lowers it.
 */
package app.media.ui

import cn.i4.transfer.ui.page.media.MediaUiState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.IntRef

internal class SelectCountUpdate(private val count: IntRef) :
    Lambda<MediaUiState>(1), Function1<MediaUiState, MediaUiState> {
  override fun invoke(p1: MediaUiState): MediaUiState {
    return p1.copy(
        selectCount = p1.selectCount + count.element,
    )
  }
}
