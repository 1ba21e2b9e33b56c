/*
 * Renders one grid cell per index from the given list, sending each tap either to navigation or to
 * the selection callback.
 */
package app.choose

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import cn.i4.photochoose.data.MediaChoose
import cn.i4.photochoose.data.PhotoArgs
import androidx.navigation.NavHostController

internal class LazyPhotoItems(
    private val items: List<MediaChoose>,
    private val navController: NavHostController,
    private val onSelectedPhoto: (MediaChoose) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must be below items.size, and MediaChoosePageContent sizes the grid from this
        // same list.
        val choose = items[index]
        ChoosePhotoItem(choose) {
            // Single selection with tailoring passes only the path to navController.logFilePath
            // and skips onSelectedPhoto.
            if (PhotoArgs.args.maxSelected == 1 && PhotoArgs.args.isTailor) {
                navController.logFilePath(choose.path)
            } else onSelectedPhoto(choose)
        }
    }

}
