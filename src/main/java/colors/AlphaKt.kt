package colors

import androidx.compose.ui.graphics.Color

/** Colours of the login header. */
object AlphaKt {
    /** The header's bars are see-through, over the page's own background. */
    val cardColor: Color = Color.Transparent
}
