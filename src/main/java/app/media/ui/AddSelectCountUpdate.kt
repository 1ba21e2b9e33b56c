/*
 * Builds a copy of the media UI state whose selectCount is raised by the shared IntRef's current
 * value, which may be negative.
 */
package app.media.ui

import cn.i4.transfer.ui.page.media.MediaUiState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.IntRef

internal class AddSelectCountUpdate(private val count: IntRef) :
    Lambda<MediaUiState>(1), Function1<MediaUiState, MediaUiState> {
  override fun invoke(p1: MediaUiState): MediaUiState {
    return p1.copy(
        selectCount = p1.selectCount + count.element,
    )
  }
}
