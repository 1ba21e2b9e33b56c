/*
 * Wraps a swipe-to-refresh layout with a header that shows a pull hint, then a release hint, then
 * a spinning icon while refreshing, and finally a success or failure row. SwipeRefreshLayout keeps
 * its own refreshing flag and sets it when the user triggers a refresh. It passes the caller's
 * refreshState down to SwipeRefreshHeader. Once that state leaves NotRefreshed, the header waits
 * 600 ms and then calls refreshComplete, which clears the flag so the indicator can retract.
 */
package app.ui.state

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.SharedState
import app.ui.icon.SuccessIcon
import app.ui.text.TextWithSpacing
import cn.i4.remote.R
import kotlinx.coroutines.delay
import ui.swiperefresh.RefreshIndicatorState
import ui.swiperefresh.SwipeRefreshState

@Composable
fun ShowRefreshSuccess() {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SuccessIcon(true)
        app.ui.text.TextWithFontFamily(
            text = stringResource(id = R.string.public_refresh_success)
        )
    }
}

@Composable
fun ShowRefreshFail() {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description leaves the icon out of accessibility services, and the text
        // beside it carries the meaning.
        Image(painter = painterResource(R.drawable.public_svg_delete_circle), contentDescription = null)
        app.ui.text.TextWithFontFamily(
            text = stringResource(id = R.string.public_refresh_fail),
            color = SharedState.current.unit3,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

@Composable
fun ShowLoadingIndicator() {
    val infiniteTransition = rememberInfiniteTransition()
    // Animates from 0 to 360 degrees linearly over 1000 ms and restarts, so the icon turns once
    // per second with no pause at the seam.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    Image(
        painter = painterResource(R.mipmap.public_png_circle_loading),
        null,
        Modifier
            .size(22.dp)
            .rotate(angle),
    )
}

@Composable
fun SwipeRefreshHeader(
    state: SwipeRefreshState,
    refreshState: RefreshState,
    refreshComplete: () -> Unit = {},
) {
    // Keep the result visible for a moment before reporting completion
    LaunchedEffect(refreshState) {
        // The effect is keyed on refreshState, so it restarts only when the value changes. A
        // second refresh that ends with the same result as the last one does not start a new
        // delay. NotRefreshed means no result yet, so the spinner keeps running and nothing
        // completes.
        if (refreshState != RefreshState.NotRefreshed) {
            delay(600)
            refreshComplete()
        }
    }
    Box(
        Modifier
            .fillMaxWidth(1f)
            .height(60.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The header draws nothing while the indicator offset is zero or negative, so at rest the
        // 60 dp box is empty.
        if (state.currentOffset > 0) Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A result replaces the spinner only while the indicator is still Refreshing. Any
            // value other than NotRefreshed or Success shows the failure row.
            if (state.currentState == RefreshIndicatorState.Refreshing && refreshState != RefreshState.NotRefreshed) {
                if (refreshState == RefreshState.Success) {
                    ShowRefreshSuccess()
                } else {
                    ShowRefreshFail()
                }
            } else when (state.currentState) {
                RefreshIndicatorState.PullDownToRefresh -> TextWithSpacing(
                    text = stringResource(id = R.string.public_refresh_down),
                )

                RefreshIndicatorState.Refreshing -> ShowLoadingIndicator()

                RefreshIndicatorState.ReleaseToRefresh -> TextWithSpacing(
                    text = stringResource(id = R.string.public_refresh_free),
                )

                else -> {}
            }
        }
    }
}

@Composable
fun SwipeRefreshLayout(
    refreshState: RefreshState,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    swipeEnabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // This flag is not derived from refreshState. It is true from the moment the user triggers a
    // refresh until the header's 600 ms delay after a result has ended.
    var refreshing: Boolean by remember { mutableStateOf(false) }
    // The lambda calls onRefresh before setting refreshing, so the caller's work starts first, and
    // the indicator then stays in its refreshing state until refreshComplete resets the flag.
    ui.swiperefresh.SwipeRefreshLayout(
        isRefreshing = refreshing,
        onRefresh = {
            onRefresh()
            refreshing = true
        },
        indicator = { state ->
            SwipeRefreshHeader(
                state = state,
                refreshComplete = { refreshing = false },
                refreshState = refreshState,
            )
        },
        swipeEnabled = swipeEnabled,
        modifier = modifier,
        content = content,
    )
}
