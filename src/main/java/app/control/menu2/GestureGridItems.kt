package app.control.menu2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.graphics.Color
import app.color.ColorPalette
import app.gesture.GestureSources

/** Page 0 of the gesture guide: one GestureIcon per gesture image, in GestureSources order. */
val gestureGridItems: LazyGridScope.() -> Unit = {
    val images = GestureSources.gestureImages
    items(images.size) { index -> GestureIcon(images[index]) }
}

/** Backdrop of the two-finger page of the gesture guide: a light veil over the dimmed overlay. */
val ColorPalette.gestureBackground: Color get() = Color.White.copy(alpha = 0.1f)
