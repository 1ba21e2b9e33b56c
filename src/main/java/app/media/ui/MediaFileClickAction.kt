/*
 * Zero-argument click callback that passes its captured MediaFile to the photo selection handler
 * it was given.
 */
package app.media.ui

import cn.i4.transfer.model.MediaFile
import kotlin.jvm.internal.Lambda

internal class MediaFileClickAction(
  private val onSelectedPhoto: Function1<MediaFile, Unit>,
  private val item: MediaFile,
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    onSelectedPhoto(item)
  }
}
