package app.media.ui

import OooO0o.OooO00o_2
import androidx.compose.runtime.Composer
import cn.i4.transfer.model.MediaDate
import kotlin.jvm.internal.Lambda

internal class MediaDateItemComposable(
  private val item: MediaDate,
  private val onSelectedDate: Function1<MediaDate, Unit>,
  private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  // Recomposes the date header with the forced-change flag set.
  override fun invoke(p1: Composer, p2: Int) {
    // The low bit is forced on while the other bits of changed are kept, so the header is never
    // skipped on this pass.
    MediaDateHeader(item, onSelectedDate, p1, OooO00o_2.o000O0O0(changed or 1))
  }
}
