/*
 * Zero-argument click callback that passes its captured MediaDate to the date selection handler it
 * was given.
 */
package app.media.ui

import cn.i4.transfer.model.MediaDate
import kotlin.jvm.internal.Lambda

internal class DateItemClickAction(
  private val onSelectedDate: Function1<MediaDate, Unit>,
  private val item: MediaDate,
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    onSelectedDate(item)
  }
}
