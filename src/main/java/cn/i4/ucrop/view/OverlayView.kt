/*
 * Paints a crop overlay over whatever lies below: a dimmed fill everywhere except the crop shape,
 * then the frame and the grid lines. The setters only store a value and invalidate, so all drawing
 * happens in onDraw from cropViewRect and the current flags. Nothing is drawn until a non-empty
 * rectangle has been set.
 */
package cn.i4.ucrop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Draws the dimmed area around the crop rectangle, its frame and an optional 3x3 grid.
 */
open class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    val cropViewRect = RectF()
    /**
     * ARGB form, where the leading byte is alpha, so the content below shows partly through.
     */
    private var dimmedColor = Color.parseColor("#8c000000")
    /**
     * When true, the clear hole and the frame are ovals inscribed in the rectangle; the grid lines
     * stay straight.
     */
    private var ovalDimmedLayer = false
    private var showCropFrame = true
    private var showCropGrid = true
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2f; color = Color.WHITE }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 1f; color = Color.WHITE }
    /**
     * Reused for the clip shape on every frame and reset before it is rebuilt.
     */
    private val path = Path()

    fun setCropRect(rect: RectF) {
        cropViewRect.set(rect)
        invalidate()
    }

    fun setDimmedColor(color: Int) { dimmedColor = color; invalidate() }
    /**
     * The width is used in pixels exactly as given; no density conversion happens here.
     */
    fun setCropFrameStrokeWidth(width: Int) { framePaint.strokeWidth = width.toFloat(); invalidate() }
    fun setCropFrameColor(color: Int) { framePaint.color = color; invalidate() }
    fun setOvalDimmedLayer(oval: Boolean) { ovalDimmedLayer = oval; invalidate() }
    fun setShowCropFrame(show: Boolean) { showCropFrame = show; invalidate() }
    fun setShowCropGrid(show: Boolean) { showCropGrid = show; invalidate() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cropViewRect.isEmpty) return
        // save and restore confine the DIFFERENCE clip to the dimming step, so the frame and the
        // grid still draw inside the hole.
        canvas.save()
        path.reset()
        if (ovalDimmedLayer) path.addOval(cropViewRect, Path.Direction.CW) else path.addRect(cropViewRect, Path.Direction.CW)
        // The Region.Op overload is deprecated, but DIFFERENCE is one of the two ops it still
        // accepts on newer API levels.
        @Suppress("DEPRECATION")
        canvas.clipPath(path, Region.Op.DIFFERENCE)
        // drawColor fills the whole clip, which is the view minus the crop shape.
        canvas.drawColor(dimmedColor)
        canvas.restore()
        if (showCropFrame) {
            if (ovalDimmedLayer) canvas.drawOval(cropViewRect, framePaint) else canvas.drawRect(cropViewRect, framePaint)
        }
        if (showCropGrid) {
            // The values i = 1 and 2 give the two inner lines in each direction. For example, a
            // 300-wide rectangle at left 0 gets lines at x = 100 and x = 200.
            for (i in 1..2) {
                val x = cropViewRect.left + cropViewRect.width() * i / 3
                val y = cropViewRect.top + cropViewRect.height() * i / 3
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint)
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint)
            }
        }
    }
}
