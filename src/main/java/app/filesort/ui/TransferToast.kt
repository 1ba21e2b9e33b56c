/*
 * Shows a bottom-centred toast for two seconds whenever ToastState.requestId gets a new value and
 * the message is non-empty. The caller must set message and actionLabel before changing requestId,
 * because the effect reads them when it restarts. After the toast hides, the onToastRequest
 * parameter fires, while the action chip calls ToastState.onToastRequest instead.
 */
package app.filesort.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filesort.ui.theme.ToastActionBackground
import app.filesort.ui.theme.ToastActionShape
import app.filesort.ui.theme.ToastActionText
import app.filesort.ui.theme.ToastShape
import kotlinx.coroutines.delay

@Composable
fun TransferToast(
    toastState: ToastState,
    onToastRequest: () -> Unit = { }
) {
    // Kept across recompositions, and false until an effect with a non-empty message runs.
    var visibility by remember { mutableStateOf(false) }
    // A new requestId cancels any running effect and starts it again, which restarts the
    // two-second timer.
    LaunchedEffect(key1 = toastState.requestId.value) {
        // An empty message shows nothing and skips the callback.
        if (toastState.message.isNotEmpty()) {
            visibility = true
            delay(2000)
            visibility = false
            // Reached only when the delay completes without being cancelled.
            onToastRequest()
        }
    }
    // A hidden toast composes nothing.
    if (!visibility)
        return
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 200.dp)
                .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.9f), ToastShape)
                .padding(horizontal = 28.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.padding(vertical = 12.dp),
                text = toastState.message,
                color = MaterialTheme.colorScheme.surface.copy(alpha = 0.9f)
            )
            // actionLabel starts as an empty string, not null, so a chip is drawn unless the
            // caller sets it to null.
            toastState.actionLabel?.let { actionLabel ->
                Text(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .clickable { toastState.onToastRequest?.invoke() }
                        .background(ToastActionBackground, ToastActionShape)
                        .padding(horizontal = 18.dp, vertical = 4.dp),
                    text = actionLabel,
                    color = ToastActionText
                )
            }
        }
    }
}
