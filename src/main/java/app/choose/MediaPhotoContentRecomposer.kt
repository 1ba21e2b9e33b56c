/*
 * Captures one media item and its selection callback as a composable lambda that draws that item
 * with ChoosePhotoItem.
 */
package app.choose

import androidx.compose.runtime.Composable
import cn.i4.photochoose.data.MediaChoose

internal class MediaPhotoContentRecomposer(
    private val item: MediaChoose,
    private val onSelectedPhoto: (MediaChoose) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChoosePhotoItem(item, onSelectedPhoto)
    }

}
