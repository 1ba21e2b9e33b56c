/*
 * Receives a chosen MediaAlbum and hands the view model a SetSelectedAlbumUpdate built from it, so
 * the album change goes through updateState.
 */
package app.media.ui

import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.ui.page.media.MediaViewModel
import kotlin.jvm.internal.Lambda

internal class SelectAlbumHandler(private val viewModel: MediaViewModel) :
    Lambda<Unit>(1), Function1<MediaAlbum, Unit> {
  override fun invoke(p1: MediaAlbum) {
    viewModel.updateState(SetSelectedAlbumUpdate(p1))
  }
}
