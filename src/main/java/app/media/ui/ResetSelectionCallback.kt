/*
 * Callback whose Boolean argument is ignored; each call asks the view model to apply
 * ResetSelectionUpdate, which closes the album dropdown.
 */
package app.media.ui

import cn.i4.transfer.ui.page.media.MediaViewModel
import kotlin.jvm.internal.Lambda

internal class ResetSelectionCallback(private val viewModel: MediaViewModel) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
  override fun invoke(p1: Boolean) {
    viewModel.updateState(ResetSelectionUpdate)
  }
}
