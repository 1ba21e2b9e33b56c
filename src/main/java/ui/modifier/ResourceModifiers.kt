package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.OooO0O0_2
import app.core.VectorPainter
import layout.Icons

// Resource related modifiers
fun Modifier.applyResourceBackground(resource: Int): Modifier = composed {
    // positional call; the trailing 54 is the default-argument mask
    OooO0O0_2.OooO00o(
        this,
        VectorPainter.load(resource),
        null,
        Icons.Companion.contentScale,
        0.0f,
        null,
        54
    )
}
