package app.media.ui

import androidx.compose.runtime.Composable
import cn.i4.transfer.model.MediaDate

internal class MediaDateItemComposable(
  private val item: MediaDate,
  private val onSelectedDate: Function1<MediaDate, Unit>,
  private val changed: Int,
) {
  // Draws the date header of one grid item.
  @Composable
  operator fun invoke() {
    MediaDateHeader(item, onSelectedDate)
  }
}
