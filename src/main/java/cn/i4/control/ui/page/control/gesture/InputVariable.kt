/*
 * Holds gesture settings whose fields are vars, so they can change in place.
 */
package cn.i4.control.ui.page.control.gesture

import androidx.compose.ui.geometry.Size
import androidx.annotation.Keep

/**
 * By default, the scale ratio runs from 1x to 5x.
 */
@Keep
data class InputVariable(
    var boundary: Size = Size.Zero,
    var translationX: Float = 0f,
    var minScaleRatio: Float = 1f,
    var maxScaleRatio: Float = 5f,
    var isNoAction: Boolean = true,
    var twoFingerEnlarge: Boolean = true
)
