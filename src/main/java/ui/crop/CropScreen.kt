/*
 * Shows a full-screen crop view for an image path and, when the user confirms, cuts the picture
 * under the crop frame into a new bitmap. CropScreen hosts ImageCrop, which hands back its
 * GestureCropImageView through a callback; the view is kept in remembered state so the bottom
 * action row from QuitAndComplete can read its scale, angle and rectangles later. Confirming
 * scales the view's bitmap down if needed, rotates it, crops it, posts the result as a
 * "ClipHeader" event, and then pops back. Quitting and the system back button pop back to the same
 * route without posting anything.
 */
package ui.crop

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.functions.routeToId
import cn.i4.remote.R
import cn.i4.ucrop.view.GestureCropImageView
import kotlin.math.min
import photo.crop.ImageCrop
import ui.modifier.clickNoRipple
import ui.navigation.LocalAppNavController
import ui.theme.LocalAppColors
import androidx.compose.material3.Text
import util.pointsToRect
import util.postEvent

@Composable
fun BoxScope.QuitAndComplete(
    tailorComplete: () -> Unit = {},
) {
    val appNavController = LocalAppNavController.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .padding(top = 0.dp, end = 0.dp, start = 0.dp, bottom = 18.dp)
            .navigationBarsPadding(),
    ) {
        Text(
            text = stringResource(R.string.public_quit),
            color = LocalAppColors.current.textColor,
            fontWeight = FontWeight.W500,
            modifier = Modifier
                .padding(start = 18.dp)
                .clickNoRipple {
                    // Pops back to the Setting_Account destination; passing false keeps that
                    // destination on the stack, so only the screens above it close.
                    appNavController.popBackStack(routeToId("Setting_Account"), false)
                }
                .padding(vertical = 10.dp, horizontal = 22.dp)
        )
        // The weighted spacer takes up all spare width, which pushes the choose label to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(R.string.public_choose),
            fontWeight = FontWeight.W500,
            color = LocalAppColors.current.textColor,
            modifier = Modifier
                .padding(end = 18.dp)
                .clickNoRipple(onClick = tailorComplete)
                .padding(vertical = 10.dp, horizontal = 22.dp)
        )
    }
}


@Composable
fun CropScreen(
    images: String?
) {
    val appNavController = LocalAppNavController.current
    // Back presses are always intercepted and go to the same Setting_Account destination as the
    // quit label.
    BackHandler(enabled = true) {
        appNavController.popBackStack(routeToId("Setting_Account"), false)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
    ) {
        // Stays null until ImageCrop reports its view; until then, tapping choose does nothing,
        // and that includes not navigating.
        val cropImageView = remember { mutableStateOf<GestureCropImageView?>(null) }
        // With a null path no crop view is created, so the reference above never becomes non-null.
        images?.let {
            ImageCrop(
                modifier = Modifier.fillMaxSize(),
                images = it,
                cropViewCreate = { gestureCropImageView -> cropImageView.value = gestureCropImageView },
            )
        }
        QuitAndComplete {
            cropImageView.value?.let {
                var viewBitmap = it.viewBitmap
                var bitmapCopy: Bitmap? = null
                if (viewBitmap != null && !viewBitmap.isRecycled) {
                    // Pending wrap and zoom runnables are removed and the bounds are wrapped at
                    // once, so the corners, scale and angle read next are settled values and not
                    // values from partway through an animation.
                    it.removeCallbacks(it.wrapCropBoundsRunnable)
                    it.removeCallbacks(it.zoomImageToPositionRunnable)
                    it.setImageToWrapCropBounds(false)
                    val imageRect = pointsToRect(it.currentImageCorners)
                    if (!imageRect.isEmpty) {
                        var currentScale: Float = it.currentScale
                        val currentAngle: Float = it.currentAngle
                        // Downscale first when the crop area exceeds the maximum result size
                        if (it.maxResultImageSizeX > 0 && it.maxResultImageSizeY > 0) {
                            // Dividing by the view scale turns the crop frame from view pixels
                            // into bitmap pixels.
                            val cropWidth = it.cropRect.width() / currentScale
                            val cropHeight = it.cropRect.height() / currentScale
                            if (cropWidth > it.maxResultImageSizeX || cropHeight > it.maxResultImageSizeY) {
                                // For example, a crop of 1000×600 view px at scale 2 is 500×300
                                // bitmap px; with a 400×400 limit, resizeScale = min(0.8, 1.33) =
                                // 0.8.
                                val resizeScale = min(it.maxResultImageSizeX / cropWidth, it.maxResultImageSizeY / cropHeight)
                                val scaled = Bitmap.createScaledBitmap(
                                    viewBitmap,
                                    (viewBitmap.width * resizeScale).toInt(),
                                    (viewBitmap.height * resizeScale).toInt(),
                                    false
                                )
                                // createScaledBitmap can return the same instance when the size
                                // does not change, so the source is recycled only when a new
                                // bitmap came back.
                                if (viewBitmap != scaled) {
                                    viewBitmap.recycle()
                                }
                                // The scale is divided to match the smaller bitmap: 2 / 0.8 = 2.5,
                                // so the 1000 px frame now maps to 400 px.
                                currentScale /= resizeScale
                                viewBitmap = scaled
                            }
                        }
                        if (currentAngle != 0.0f) {
                            it.tempMatrix.reset()
                            // Rotates about the bitmap's centre; the rotated bitmap can have a
                            // different width and height from the original.
                            it.tempMatrix.setRotate(
                                currentAngle,
                                (viewBitmap.width / 2).toFloat(),
                                (viewBitmap.height / 2).toFloat()
                            )
                            val rotated = Bitmap.createBitmap(
                                viewBitmap, 0, 0, viewBitmap.width, viewBitmap.height, it.tempMatrix, true
                            )
                            if (viewBitmap != rotated) {
                                viewBitmap.recycle()
                            }
                            viewBitmap = rotated
                        }
                        val cropViewRect = it.cropRect
                        // Offsets are the crop frame's distance from the image rectangle in view
                        // pixels, divided by the scale. For example, (300 − 100) / 2.5 gives 80
                        // px.
                        val top = ((cropViewRect.top - imageRect.top) / currentScale).toInt()
                        bitmapCopy = Bitmap.createBitmap(
                            viewBitmap,
                            ((cropViewRect.left - imageRect.left) / currentScale).toInt(),
                            top,
                            (cropViewRect.width() / currentScale).toInt(),
                            (it.cropRect.height() / currentScale).toInt()
                        )
                    }
                }
                // bitmapCopy stays null when the view had no bitmap, the bitmap was recycled, or
                // the image rectangle was empty. In those cases the screen still pops back, but no
                // event is posted.
                if (bitmapCopy != null) {
                    postEvent("ClipHeader" to bitmapCopy)
                }
                appNavController.popBackStack(routeToId("Setting_Account"), false)
            }
        }
    }
}

/** Media_Tailor content: crops the picture at [path] for the avatar. */
@Composable
fun CropHeader(path: String?) {
    CropScreen(images = path)
}
