package ui.refresh.header

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import ui.swiperefresh.RefreshIndicatorState
import ui.swiperefresh.SwipeRefreshState

// 经典头部, 箭头, 圆环, 标题文本
@Composable
fun ClassicRefreshHeader(state: SwipeRefreshState) {
    // Any state not listed, ReleaseToRefresh among them, shows the release text.
    val title = when (state.currentState) {
        RefreshIndicatorState.PullDownToRefresh -> "下拉刷新"
        RefreshIndicatorState.Refreshing -> "正在刷新..."
        else -> "释放刷新"
    }

    val value = remember { Animatable(0f) }
    // Keyed on currentState, so each state change cancels any running rotation and starts a new
    // one from the current angle; a quick flip back mid-turn reverses smoothly instead of jumping.
    LaunchedEffect(state.currentState) { // 与 pull state 绑定
        if (state.currentState == RefreshIndicatorState.ReleaseToRefresh){
            // 箭头反向运动
            value.animateTo(180f)
        } else {
            // Every state other than ReleaseToRefresh, including Refreshing, returns the arrow to
            // 0°, so it points down again when the ring gives way to it.
            value.animateTo(0f)
        }
    }

    // Fixed 60dp height with contents centred, so swapping arrow and ring or changing the title
    // does not shift the layout.
    Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxWidth().height(60.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (state.currentState == RefreshIndicatorState.Refreshing) {
                // A new LoadingSpinnerDrawable is built on every recomposition while refreshing; only the
                // painter wrapping it is remembered.
                val ring = LoadingSpinnerDrawable()
                ring.paint.color = 0xFF666666.toInt()
                Image(painter = rememberDrawablePainter(ring), contentDescription = "", modifier = Modifier.size(20.dp))
            } else {
                Image(
                    painter = rememberDrawablePainter(ArrowDrawable()),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp).rotate(value.value)
                )
            }
            Text(
                text = title,
                modifier = Modifier.wrapContentSize().clipToBounds().padding(horizontal = 16.dp),
                color = Color.DarkGray,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
