/*
 * Passes both click callbacks unchanged to RemoteBootContent and adds no layout or state of its
 * own.
 */
package devicedetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.devicecontrol.RemoteBootContent

@Composable
fun BoxScope.RemoteBootPageContent(
    clickRemoteBoot: () -> Unit,
    clickHowRemoteBoot: () -> Unit
) {
    RemoteBootContent(
        clickRemoteBoot = clickRemoteBoot,
        clickHowRemoteBoot = clickHowRemoteBoot
    )
}
