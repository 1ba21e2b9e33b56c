/*
 * State reducer that adds one to selectCount when the file's check value is true and subtracts one
 * otherwise, reading check at invoke time.
 */
package app.media.ui

import cn.i4.transfer.model.MediaFile
import cn.i4.transfer.ui.page.media.MediaUiState

class SelectCountUpdater(
    private val mediaChoose: MediaFile,
) : (MediaUiState) -> MediaUiState {
    override fun invoke(it: MediaUiState): MediaUiState {
        return it.copy(
            selectCount = if (mediaChoose.check.value) it.selectCount + 1 else it.selectCount - 1,
        )
    }
}
