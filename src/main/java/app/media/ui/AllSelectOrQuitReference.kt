/*
 * Toggles select-all for the currently selected album in the MediaViewModel's state and reports
 * the net change in checked files back to it as an AddSelectCountUpdate.
 */
package app.media.ui

import cn.i4.transfer.model.MediaDate
import cn.i4.transfer.model.MediaFile
import cn.i4.transfer.ui.page.media.MediaViewModel
import kotlin.jvm.internal.Ref.IntRef

class AllSelectOrQuitReference(
    private val receiver: MediaViewModel,
) : () -> Unit {

    override fun invoke() {
        val currentState = receiver.uiState.value
        // Flips select-all for the album, syncs every item's check and counts how the selection changed
        currentState.selectAlbum?.let { selectAlbum ->
            selectAlbum.allSelected.value = !selectAlbum.allSelected.value
            // Net delta of checked files, for example 10 files with 3 already checked gives +7
            // when selecting all and -3 when clearing.
            var selectChange = 0
            currentState.selectImages.forEach {
                if (it is MediaFile) {
                    if (selectAlbum.allSelected.value) {
                        if (!it.check.value)
                            ++selectChange
                    } else {
                        if (it.check.value)
                            --selectChange
                    }
                    it.check.value = selectAlbum.allSelected.value
                } else if (it is MediaDate)
                    it.check.value = selectAlbum.allSelected.value
            }
            // Sent only when an album is selected, and sent even when the delta is zero.
            receiver.updateState(AddSelectCountUpdate(IntRef().apply { element = selectChange }))
        }
    }
}
