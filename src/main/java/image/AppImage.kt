package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.lazylist.loadImage

/** app.lazylist.loadImage under the name these callers import. */
@Composable
fun AppImage(
    model: Any?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
) = loadImage(model = model, modifier = modifier, alignment = alignment, contentScale = contentScale)
