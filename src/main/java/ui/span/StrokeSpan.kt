/*
 * Switches text painting between fill and stroke according to a PaintStyle, copying the stroke's
 * width, miter, join and cap onto the paint.
 */
package ui.span

import drawstyle.Fill
import drawstyle.PaintStyle
import drawstyle.Stroke
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class StrokeSpan(style: PaintStyle) : CharacterStyle(), UpdateAppearance {

    val style: PaintStyle

    init {
        this.style = style
    }

    override fun updateDrawState(tp: TextPaint?) {
        if (tp != null) {
            val style = style
            // Any style that is neither Fill nor a Stroke leaves the paint unchanged.
            if (style == Fill) {
                tp.style = Paint.Style.FILL
            } else if (style is Stroke) {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = style.width
                tp.strokeMiter = style.miter
                // Join and cap are int codes 0 to 2; any other value falls back to MITER or BUTT,
                // so a join of 5 gives MITER.
                tp.strokeJoin = when (style.join) {
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                tp.strokeCap = when (style.cap) {
                    0 -> Paint.Cap.BUTT
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Clears any earlier path effect so it does not carry over into this stroke.
                tp.pathEffect = null
            }
        }
    }

}
