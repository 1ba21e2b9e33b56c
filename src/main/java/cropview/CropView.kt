/*
 * Stacks the gesture image view under its overlay and gives both one crop rectangle, centred and
 * sized to the image's target aspect ratio. The rectangle is recomputed when the view is resized
 * and when the image view reports a crop change, and each recomputation sets the same rect on both
 * children.
 */
package cropview

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import cn.i4.ucrop.view.GestureCropImageView
import cn.i4.ucrop.view.OverlayView

/**
 * Hosts the gesture image view with the overlay on top and lays the crop rectangle out in the
 * middle of the view with the image view's target aspect ratio.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val cropImageView = GestureCropImageView(context)
    val overlayView = OverlayView(context)

    /** The image view that shows the picture (the crop image view itself). */
    val imageView: GestureCropImageView get() = cropImageView

    init {
        // Added first, so the overlay added next draws above the image.
        addView(cropImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Uses the view's current width and height, which are still 0 before the first layout.
        cropImageView.onCropRectChanged = { layoutCropRect(width, height) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutCropRect(w, h)
    }

    private fun layoutCropRect(w: Int, h: Int) {
        // Skips the layout until the view has a real size.
        if (w <= 0 || h <= 0) return
        // A ratio of 0 or below falls back to a square crop.
        val ratio = cropImageView.targetAspectRatio.takeIf { it > 0f } ?: 1f
        val padding = w * 0.08f
        var cropW = w - 2 * padding
        var cropH = cropW / ratio
        // Width is tried first. With w 1000, h 800 and ratio 1, the padding is 80, and 840 exceeds
        // 640, so the crop becomes 640 by 640 at left 180, top 80.
        if (cropH > h - 2 * padding) {
            cropH = h - 2 * padding
            cropW = cropH * ratio
        }
        val left = (w - cropW) / 2
        val top = (h - cropH) / 2
        val rect = RectF(left, top, left + cropW, top + cropH)
        overlayView.setCropRect(rect)
        cropImageView.setCropRect(rect)
    }

    override fun shouldDelayChildPressedState(): Boolean = false
}
