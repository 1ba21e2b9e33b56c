/*
 * Shows content once the data is in, otherwise a centred spinner or a one-line message.
 */
package app.ui.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors
import cn.i4.remote.R

/**
 * Shows [content] once [state] is Success; otherwise a spinner while loading, or a line of text
 * for an empty result or a failure.
 */
@Composable
fun StateLayoutWithText(
    state: LoadState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // modifier is applied only to the spinner and message boxes; content is drawn as it is, with
    // no wrapper.
    when (state) {
        LoadState.Success, LoadState.Expand -> content()
        LoadState.Loading -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = LocalAppColors.current.primary)
        }
        else -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // This branch takes every other state, including Error and NetworkDisconnect. Empty
            // shows the empty text and every other state shows the loading-error text.
            Text(
                text = stringResource(if (state == LoadState.Empty) R.string.public_empty else R.string.public_loading_error),
                color = LocalAppColors.current.textSecondary
            )
        }
    }
}
