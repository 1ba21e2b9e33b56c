/*
 * Orders media date groups descending by parsing each date string to milliseconds on every
 * comparison, so later dates sort first.
 */
package app.transfer2

import app.common.parseDateToMillis
import cn.i4.transfer.model.MediaDate
import java.util.Comparator

class MediaDateComparator : Comparator<MediaDate> {
  override fun compare(o1: MediaDate, o2: MediaDate): Int {
    return (parseDateToMillis(o2.date)).compareTo(parseDateToMillis(o1.date))
  }
}
