/*
 * Shows a centred two-line failure message with a retry prompt. It has no click of its own;
 * StateLayout adds the click to the modifier it passes in.
 */
package app.ui.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors
import cn.i4.remote.R

/** Full-size "failed to load / retry" placeholder; the caller makes it clickable. */
@Composable
fun EmptyPlaceholder(modifier: Modifier = Modifier) {
    // fillMaxSize is added to the caller's modifier, so a click set there covers the whole area,
    // not just the text.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Text(text = stringResource(R.string.public_loading_error), color = LocalAppColors.current.textSecondary)
            Text(text = stringResource(R.string.public_loading_retry), color = LocalAppColors.current.primary)
        }
    }
}
