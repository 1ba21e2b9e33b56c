package widget

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Page content that scrolls vertically when it is taller than the screen. */
fun Modifier.scrollContent(): Modifier = composed { verticalScroll(rememberScrollState()) }
