/*
 * Invoked with a picked album, the update block takes the ui state as receiver, so copy yields a
 * state differing only in currentAlbum.
 */
package app.choose

import cn.i4.photochoose.data.MediaAlbum
import cn.i4.photochoose.ui.page.choose.MediaChooseViewModel

/* Makes the given album the current one. */
class SelectAlbumAction(
    val viewModel: MediaChooseViewModel
) : (MediaAlbum) -> Unit {
    override fun invoke(album: MediaAlbum) {
      viewModel.update{
        copy(
          currentAlbum = album
        )
      }
    }
}
