package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithDelay
import app.ui.theme.AccentColor
import cn.i4.remote.R

/** Grid item content showing the "add photo" placeholder; tapping it calls [addPhoto]. */
internal fun addPhotoItem(
    addPhoto: () -> Unit
): @Composable LazyGridItemScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.public_svg_placeholder),
        contentDescription = null,
        modifier = clickWithDelay(
            modifier = Modifier
                .padding(6.dp)
                .fillMaxSize()
                .clipToBounds()
                .background(AccentColor),
            onClick = addPhoto
        ),
        contentScale = ContentScale.Inside
    )
}
