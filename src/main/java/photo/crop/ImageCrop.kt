/*
 * Embeds a classic Android CropView in Compose, showing the image at a file path under a crop
 * frame with an oval dimmed layer. The factory lambda is remembered, keyed on every parameter
 * except modifier. Because update is empty, the parameters are applied only inside the factory,
 * when the view is built. The caller's cropViewCreate hook receives the gesture view before the
 * ratio and gesture flags are set.
 */
package photo.crop

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.device.DisplayUtils
import app.theme.SharedState
import cn.i4.ucrop.view.GestureCropImageView
import cn.i4.ucrop.view.OverlayView
import com.blankj.utilcode.util.StringUtils
import cropview.CropView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@Composable
fun ImageCrop(
    modifier: Modifier = Modifier,
    images: String,
    strokeWidth: Int = 2,
    strokeColor: Color = SharedState.defaultState.current.unit5,
    shadowBgColor: Color = SharedState.defaultState.current.unit11.copy(alpha = 0.5f),
    aspectRatio: Float = 1f,
    isEnabledScale: Boolean = true,
    isEnabledRotate: Boolean = false,
    cropViewCreate: (GestureCropImageView) -> Unit = {}
) {
    AndroidView(
        remember(
            images, cropViewCreate, aspectRatio, isEnabledScale,
            isEnabledRotate, shadowBgColor, strokeWidth, strokeColor
        ) {
            { context: Context ->
                val uCropView =
                    CropView(context).apply {
                        // The bitmap is decoded once, when the view is created; when the
                        // StringUtils.isSpace check on images passes, no bitmap is set.
                        imageView.setImageBitmap(
                            if (StringUtils.isSpace(images)) null else
                                BitmapFactory.decodeFile(images)
                        )
                        cropImageView.apply {
                            // The hook runs first, so any aspect ratio or scale and rotate setting
                            // it makes is overwritten by the next three lines.
                            cropViewCreate(this)
                            targetAspectRatio = aspectRatio
                            isScaleEnabled = isEnabledScale
                            isRotateEnabled = isEnabledRotate
                        }
                        overlayView.apply {
                            setDimmedColor(shadowBgColor.toArgb())
                            // strokeWidth is taken as dp, converted to pixels and truncated, so 2
                            // dp at density 3 gives a 6 px frame.
                            setCropFrameStrokeWidth(DisplayUtils.dpToPx(strokeWidth.toFloat()).toInt())
                            setCropFrameColor(strokeColor.toArgb())
                            setOvalDimmedLayer(true)
                            setShowCropFrame(true)
                            // Only the frame outline is drawn; the inner grid lines stay hidden.
                            setShowCropGrid(false)
                        }
                    }
                uCropView
            }
        }, modifier, update = {}
    )
}
