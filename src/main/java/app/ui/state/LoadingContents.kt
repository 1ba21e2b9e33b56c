/*
 * Two centred, full-size page contents: a spinner with a caption, and the shared load-failure
 * content with a retry.
 */
package app.ui.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.SharedState
import app.ui.text.TextWithLineHeight

/** Centred progress indicator with [text] under it. */
@Composable
fun LoadingWithText(text: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Colours here come from SharedState.defaultState, not from LocalAppColors as in the other
        // state layouts.
        CircularProgressIndicator(color = SharedState.defaultState.current.primary)
        TextWithLineHeight(
            text = text,
            color = SharedState.defaultState.current.unit3,
            modifier = Modifier.padding(top = 16.dp)
        )
    }
}

/** Centred load-failure content whose retry button calls [retryClick]. */
@Composable
fun LoadingAnimation(retryClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // LoadingErrorContent(retryClick) yields content that is then invoked with this column as
        // its receiver. It is therefore laid out inside the centred column, as PageStateLayout
        // does for its error state.
        LoadingErrorContent(retryClick)(this)
    }
}
