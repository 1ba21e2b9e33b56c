package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.i4.remote.R

/**
 * Photo item content for the image list.
 * Captures items list and deletePhoto callback
 */
internal class PhotoItemContent(
    private val items: List<String>,
    private val deletePhoto: (Int) -> Unit,
    private val dirty: Int
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        item: LazyItemScope,
        index: Int
    ) {
        // The index must be valid for items; this throws if the list shrank without recomposing.
        val imgPath = items[index]
        Box {
            // Padding comes before clipping, so the circle is inset by 6 dp inside the box and
            // leaves room for the delete icon in the corner.
            ImageLoader(
                imgPath,
                null,
                Modifier.padding(6.dp).fillMaxSize().clipToBounds().clip(CircleShape),
                contentScale = ContentScale.Crop
            )

            Image(
                painter = painterResource(R.drawable.setting_svg_item_delete),
                contentDescription = null,
                modifier = ClickModifiers.clickWithDelay(
                    Modifier.align(Alignment.TopEnd).size(22.dp),
                    onClick = remember(deletePhoto, index) { DeletePhotoAction(deletePhoto, index) }
                ),
                contentScale = ContentScale.Crop
            )
        }
    }
}
