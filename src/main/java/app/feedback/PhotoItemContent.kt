/*
 * Draws one photo tile for the feedback form. The image path goes to loadImage, which draws the
 * picture cropped into a circle inside a 6 dp inset. A 22 dp delete icon is placed over the
 * picture at the top-right corner. Clicking the icon calls onDelete through clickWithDelay.
 */
package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.lazylist.loadImage
import app.remote.modifier.clickWithDelay
import cn.i4.remote.R

/**
 * One picture tile of the feedback form, with its delete button.
 */
@Composable
internal fun PhotoItemContent(
    image: String,
    onDelete: () -> Unit,
) {
        val imgPath = image
        Box {
            // The padding comes before the clip, so the circle is cut from the area inside the 6
            // dp inset. Crop scales the picture until it fills that area.
            loadImage(
                imgPath,
                null,
                Modifier.padding(6.dp).fillMaxSize().clipToBounds().clip(CircleShape),
                contentScale = ContentScale.Crop
            )

            // This is declared after the image, so the Box draws it on top of the picture.
            Image(
                painter = painterResource(R.drawable.setting_svg_item_delete),
                contentDescription = null,
                modifier = clickWithDelay(
                    Modifier.align(Alignment.TopEnd).size(22.dp),
                    onClick = onDelete
                ),
                contentScale = ContentScale.Crop
            )
        }
}
