/*
 * Shows a centred empty message with an optional tappable action line below it.
 */
package app.ui.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithRipple
import app.theme.LocalAppColors

/** Full-size empty placeholder: [title], and when given, an [action] text that runs [onClick]. */
@Composable
fun EmptyState(title: String, action: String? = null, onClick: () -> Unit = {}) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Text(text = title, color = LocalAppColors.current.textSecondary)
            // When action is null, no action line is drawn and onClick is never used.
            if (action != null) {
                Text(
                    text = action,
                    color = LocalAppColors.current.primary,
                    modifier = Modifier.padding(top = 8.dp).clickWithRipple(onClick = onClick).padding(5.dp)
                )
            }
        }
    }
}
