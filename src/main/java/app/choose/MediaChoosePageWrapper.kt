/*
 * Wraps ChoosePhotoGrid as a no-argument composable lambda that captures the padding, UI state and
 * selection callback, so it fits a plain content slot.
 */
package app.choose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import cn.i4.photochoose.data.MediaChoose
import cn.i4.photochoose.ui.page.choose.MediaChooseUiState

internal class MediaChoosePageWrapper(
    private val innerPadding: PaddingValues,
    private val uiState: MediaChooseUiState,
    private val onSelectedPhoto: (MediaChoose) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChoosePhotoGrid(innerPadding, uiState, onSelectedPhoto)
    }
}
