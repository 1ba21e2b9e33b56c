/*
 * Applies an optional alpha and a shader built for the current ScreenMetrics to text, caching the
 * last shader so repeated draws with unchanged metrics reuse it.
 */
package ui.span

import geometry.ScreenMetrics
import brush.ShaderFactory
import util.NumberUtils
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class ShaderSpan(val shaderFactory: ShaderFactory, val alpha: Float) :
    CharacterStyle(),
    UpdateAppearance {
    var color: ScreenMetrics = ScreenMetrics.Unspecified
    var shaderCache: Pair<ScreenMetrics, Shader>? = null
    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) {
            // alpha is clamped to 0..1 and then scaled, so 0.5 gives 127.5 before rounding; NaN
            // leaves the paint alpha untouched.
            val value = NumberUtils.roundToInt(alpha.coerceIn(0f, 1f) * 255)
            textPaint.alpha = value
        }
        // No shader is applied until color holds a real value.
        if (color == ScreenMetrics.Unspecified) return
        // Reuse the cached shader while the size it was built for is unchanged
        val shader = shaderCache
            ?.takeIf { it.first == color }
            ?.second ?: shaderFactory.createShader(color)
        textPaint.shader = shader
        shaderCache = color to shader
    }
}
