/*
 * Draws the load-failure block inside a caller's column: an illustration, an error message, and a
 * retry button that calls the supplied retryClick. Colors are read from the current SharedState
 * theme at composition, so the block follows theme changes when it recomposes. Texts come from
 * string resources, so they follow the device locale.
 */
package app.ui.state

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.modifier.clickWithDelay
import app.ui.shape.cornerShape
import app.ui.text.TextWithLineHeight
import app.ui.text.TextWithSpacing
import app.theme.SharedState
import cn.i4.remote.R

/**
 * 加载失败内容，带可点击的重试按钮
 */
class LoadingErrorContent(private val retryClick: () -> Unit) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Image(
            painter = painterResource(R.mipmap.public_png_loading_fail),
            contentDescription = null,
            modifier = Modifier.size(192.dp, 144.dp)
        )
        TextWithLineHeight(
            text = stringResource(R.string.public_loading_error),
            color = SharedState.defaultState.current.unit3,
            modifier = Modifier.padding(top = 38.dp),
            fontWeight = FontWeight.Medium
        )

        // Modifier order matters here. The clip comes first, so later drawing is cut to
        // cornerShape, and the border uses that same shape. The padding comes last, so the 32 by 9
        // dp spacing lies inside the border and inside the clickable area.
        TextWithSpacing(
            text = stringResource(R.string.public_loading_retry),
            color = SharedState.defaultState.current.unit14,
            modifier = Modifier.padding(top = 20.dp)
                .clip(cornerShape)
                .clickWithDelay(retryClick)
                .border(1.dp, SharedState.defaultState.current.borderColor, cornerShape)
                .padding(horizontal = 32.dp, vertical = 9.dp)
        )
    }
}
