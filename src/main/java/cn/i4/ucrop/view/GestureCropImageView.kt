/*
 * Shows a bitmap through an image matrix that touch gestures edit. Drags translate the image,
 * pinches scale it around the fingers up to a cap, and rotation goes through postRotate. Every
 * change updates the private transform, copies it to the view and maps the four bitmap corners
 * into currentImageCorners. A new bitmap or crop rectangle refits the image, centred, so that it
 * covers the crop; when a touch ends, the image is scaled up and shifted until the crop area lies
 * inside it again.
 */
package cn.i4.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Image view that is panned, zoomed and (optionally) rotated by touch behind a crop rectangle.
 * The image always covers [cropRect]; [currentImageCorners] holds the image corners on screen.
 */
open class GestureCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    /** Crop rectangle in view coordinates. */
    val cropRect = RectF()
    /** Scratch matrix for bitmap transforms. */
    val tempMatrix = Matrix()
    /** Image corners (x0,y0 .. x3,y3) after the current transform. */
    val currentImageCorners = FloatArray(8)
    /** Largest result size; 0 means no limit. */
    var maxResultImageSizeX = 0
    var maxResultImageSizeY = 0
    /** Pending settle/zoom runnables (none run asynchronously here). */
    var wrapCropBoundsRunnable: Runnable? = null
    var zoomImageToPositionRunnable: Runnable? = null

    /**
     * Only stored and reported. Setting it calls onCropRectChanged with the new ratio, but nothing
     * here refits the image.
     */
    var targetAspectRatio = 1f
        set(value) {
            field = value
            onCropRectChanged?.invoke(value)
        }
    var isScaleEnabled = true
    var isRotateEnabled = false
    /**
     * Caps zoom relative to the cover scale. For example, with a cover scale of 0.5 the image can
     * scale up to 5 at most.
     */
    var maxScaleMultiplier = 10f

    /** Called when the aspect ratio changes so the host can lay the crop rect out again. */
    internal var onCropRectChanged: ((Float) -> Unit)? = null

    /**
     * The transform is the source of truth, and imageMatrix receives a copy of it. Edits must go
     * through the methods here so that the corners stay in step.
     */
    private val transform = Matrix()
    /**
     * Reused by both getters, so no array is allocated on each read.
     */
    private val values = FloatArray(9)
    /**
     * The scale that first made the image cover the crop rectangle; the zoom cap is measured from
     * it.
     */
    private var initialCoverScale = 1f

    init {
        // With the MATRIX scale type, the view draws using imageMatrix as set instead of fitting
        // the drawable itself.
        scaleType = ScaleType.MATRIX
    }

    val viewBitmap: Bitmap?
        get() = (drawable as? BitmapDrawable)?.bitmap

    val currentScale: Float
        get() {
            transform.getValues(values)
            // Returns the length of the first column (scaleX, skewY), which stays equal to the
            // scale under rotation. For example, scale 2 rotated 90 degrees gives (0, 2), whose
            // length is 2.
            return sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y])
        }

    val currentAngle: Float
        get() {
            transform.getValues(values)
            // For scale s and angle a, skewX is −s·sin a and scaleX is s·cos a, so atan2 yields −a
            // and the result is negated. For example, at 30 degrees, atan2(−1, 1.732) is −30,
            // which is returned as 30.
            return (-(atan2(values[Matrix.MSKEW_X].toDouble(), values[Matrix.MSCALE_X].toDouble()) * (180 / Math.PI))).toFloat()
        }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // The image is refitted after the drawable is replaced, so the old transform is never
        // applied to a bitmap of a different size.
        resetImage()
    }

    /** Sets the crop rectangle (view coordinates) and fits the image to cover it. */
    fun setCropRect(rect: RectF) {
        cropRect.set(rect)
        // Refits from scratch, which drops any zoom, pan or rotation.
        resetImage()
    }

    private fun resetImage() {
        val bitmap = viewBitmap ?: return
        // Nothing happens until both a bitmap and a non-empty crop rectangle exist, so they can be
        // set in either order.
        if (cropRect.isEmpty) return
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        // The larger ratio makes both sides cover the crop. For example, a 1000x500 bitmap and a
        // 300x300 crop give max(0.3, 0.6) = 0.6, so the 600x300 image overflows only sideways.
        initialCoverScale = max(cropRect.width() / w, cropRect.height() / h)
        transform.reset()
        transform.postScale(initialCoverScale, initialCoverScale)
        // Centres the scaled image on the crop rectangle. In the example above, with the crop at
        // 0,0 to 300,300, the shift is (−150, 0).
        transform.postTranslate(cropRect.centerX() - w * initialCoverScale / 2, cropRect.centerY() - h * initialCoverScale / 2)
        applyTransform()
    }

    private fun applyTransform() {
        // A copy is handed to the view, so later edits to transform reach it only when this method
        // runs again.
        imageMatrix = Matrix(transform)
        val bitmap = viewBitmap
        if (bitmap != null) {
            val w = bitmap.width.toFloat()
            val h = bitmap.height.toFloat()
            val corners = floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h)
            // The corners are mapped through any rotation, in the order top-left, top-right,
            // bottom-right, bottom-left, so they can form a quad that is not axis-aligned.
            transform.mapPoints(currentImageCorners, corners)
        }
        invalidate()
    }

    private fun imageBounds(): RectF {
        val bitmap = viewBitmap ?: return RectF()
        val r = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        transform.mapRect(r)
        return r
    }

    /**
     * Maps the crop rectangle back into bitmap pixels. Under rotation, mapRect returns the
     * bounding box of the rotated shape, which is larger than the crop itself.
     */
    private fun cropBoundsInImage(): RectF {
        val inverse = Matrix()
        transform.invert(inverse)
        val r = RectF(cropRect)
        inverse.mapRect(r)
        return r
    }

    /** Moves (and if needed scales) the image so that it covers the crop rectangle again. */
    fun setImageToWrapCropBounds(animate: Boolean = true) {
        val bitmap = viewBitmap ?: return
        if (cropRect.isEmpty) return
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        // Works in bitmap pixels, where the image is the fixed box from 0 to w by 0 to h.
        var bounds = cropBoundsInImage()
        if (bounds.width() > w || bounds.height() > h) {
            // This factor makes the crop box fit. For example, a box 1200 wide inside a 1000-wide
            // bitmap gives s = 1.2, which zooms the image in by 1.2 around the crop centre.
            val s = max(bounds.width() / w, bounds.height() / h)
            transform.postScale(s, s, cropRect.centerX(), cropRect.centerY())
            bounds = cropBoundsInImage()
        }
        var dx = 0f
        var dy = 0f
        // After the scale step the box fits, so at most one side per axis can be out; dx and dy
        // are measured in bitmap pixels.
        if (bounds.left < 0f) dx = -bounds.left
        if (bounds.right > w) dx = w - bounds.right
        if (bounds.top < 0f) dy = -bounds.top
        if (bounds.bottom > h) dy = h - bounds.bottom
        // preTranslate works in bitmap space: shifting the image by −dx moves the crop box by +dx.
        // For example, bounds.left of −20 gives dx 20, so afterwards the box starts at 0.
        transform.preTranslate(-dx, -dy)
        applyTransform()
    }

    fun postTranslate(dx: Float, dy: Float) {
        transform.postTranslate(dx, dy)
        applyTransform()
    }

    fun postScale(factor: Float, px: Float, py: Float) {
        // Clamps the new scale to the cap. For example, at scale 4.8 with cap 5 and factor 1.1,
        // the target is 5.28, so f becomes 5/4.8 ≈ 1.042. There is no lower bound here; zooming
        // below the cover scale is undone when the touch ends.
        val target = currentScale * factor
        val maxScale = initialCoverScale * maxScaleMultiplier
        val f = if (target > maxScale) maxScale / currentScale else factor
        transform.postScale(f, f, px, py)
        applyTransform()
    }

    fun postRotate(degrees: Float, px: Float, py: Float) {
        transform.postRotate(degrees, px, py)
        applyTransform()
    }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Returning true makes the detector take the current span as its new base, so each
            // scaleFactor is relative to the previous event, which matches the incremental
            // postScale.
            if (isScaleEnabled) postScale(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // The distances are the previous position minus the current one, so they are negated
            // to make the image follow the finger.
            postTranslate(-distanceX, -distanceY)
            return true
        }

        // Claiming ACTION_DOWN is what makes GestureDetector report the scrolls that follow.
        override fun onDown(e: MotionEvent): Boolean = true
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Dragging is skipped while a pinch is in progress, so two-finger movement does not also
        // pan the image.
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            // Every touch that ends, a plain tap included, refits the image around the crop
            // rectangle.
            setImageToWrapCropBounds()
        }
        // Always returns true, which claims the whole gesture stream for this view.
        return true
    }
}
