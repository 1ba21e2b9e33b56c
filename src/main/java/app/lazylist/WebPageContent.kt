/*
 * Shows an empty placeholder whose click, through clickWithDelay, runs a LoadUrlAction for the
 * URL.
 */
package app.lazylist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.remote.modifier.clickWithDelay
import app.ui.state.EmptyPlaceholder

@Composable
fun WebPageContent(webUrl: String) {

    EmptyPlaceholder(
        modifier = Modifier.clickWithDelay(
            onClick = remember(webUrl) {
                // Keyed on webUrl, so the action is rebuilt only when the URL changes.
                LoadUrlAction(webUrl)
            }
        )
    )
}
