/*
 * Lays out the current album's images as a four-column lazy grid and hands each cell to
 * LazyPhotoItems, built from the same list. Scroll position lives in the caller's LazyGridState,
 * so the caller can keep or reset it across recompositions.
 */
package app.choose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.i4.photochoose.data.MediaChoose
import cn.i4.photochoose.ui.page.choose.MediaChooseUiState
import androidx.navigation.NavHostController

internal class MediaChoosePageContent(
    private val innerPadding: PaddingValues,
    private val lazyGridState: LazyGridState,
    private val uiState: MediaChooseUiState,
    private val navController: NavHostController,
    private val onSelectedPhoto: (MediaChoose) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Only the bottom inset of innerPadding is applied; the top, start and end insets are
        // ignored.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding()),
            state = lazyGridState,
        ) {
            // A null album or null images list gives an empty list, so the grid shows no cells
            // instead of failing.
            val photos = uiState.currentAlbum?.images.orEmpty()
            // Count and item content share one list, so every index is in range; for example, 9
            // photos give rows of 4, 4 and 1.
            items(photos.size, itemContent = LazyPhotoItems(photos, navController, onSelectedPhoto))
        }
    }

}
