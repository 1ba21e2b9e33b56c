/*
 * Toggles a whole date group by flipping its check flag and setting every media in it to match. It
 * then moves selectCount by the net number of flags changed and refreshes the album's aggregate
 * selection.
 */
package app.media.ui

import app.helper.updateAllSelected
import cn.i4.transfer.model.MediaDate
import cn.i4.transfer.ui.page.media.MediaViewModel
import kotlin.jvm.internal.Ref.IntRef

internal class SelectMediaDateFunction(private val model: MediaViewModel) : (MediaDate) -> Unit {
  override fun invoke(p1: MediaDate) {
    val viewModel = model
    val state = viewModel.uiStateFlow.value

    val allSelectDate = p1

    var addCount = 0

    allSelectDate.check.value = !allSelectDate.check.value
    allSelectDate.medias.forEach {
      // Only items whose flag differs from the new group value are counted, so checking a group of
      // 5 with 2 already checked adds 3.
      if (allSelectDate.check.value) {
        if (!it.check.value) addCount++
      } else {
        if (it.check.value) addCount--
      }
      it.check.value = allSelectDate.check.value
    }

    viewModel.updateState(AddSelectCountUpdate(IntRef().apply { element = addCount }))
    state.selectAlbum?.updateAllSelected()
  }
}
