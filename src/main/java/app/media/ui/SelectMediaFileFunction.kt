/*
 * Toggles one media file's check flag and lets SelectCountUpdater adjust the count. It then
 * re-derives the check flag of the file's date group and refreshes the album's aggregate
 * selection.
 */
package app.media.ui

import app.helper.updateAllSelected
import cn.i4.transfer.model.MediaDate
import cn.i4.transfer.model.MediaFile
import cn.i4.transfer.ui.page.media.MediaViewModel

internal class SelectMediaFileFunction(private val model: MediaViewModel) : (MediaFile) -> Unit {
  override fun invoke(p1: MediaFile) {
    val viewModel = model
    val state = viewModel.uiStateFlow.value
    val file = p1
    file.check.value = !file.check.value
    viewModel.updateState(SelectCountUpdater(file))

    // The date group is the one among selectImages whose date equals the file's lastModifier; with
    // no match, no group flag changes.
    val allSelectDate = state.selectImages.filterIsInstance<MediaDate>().firstOrNull {
      file.lastModifier == it.date
    }

    // The date group is checked only when none of its media is left unchecked.
    allSelectDate?.apply {
      allSelectDate.check.value = allSelectDate.medias.firstOrNull { !it.check.value } == null
    }

    state.selectAlbum?.updateAllSelected()
  }
}
