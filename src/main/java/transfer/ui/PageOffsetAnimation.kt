/*
 * Animates the page header offset between 0 and 140 dp, converted to pixels, writing each
 * animation frame into animOffset and suspending until the animation ends.
 */
package transfer.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.MutableState
import app.device.DisplayUtils
import app.transfer2.TransferKind

//页头切换动画
suspend fun PageOffsetAnimation(pageOption: TransferKind,animOffset:MutableState<Float>){
    // Upload moves from 0 to 140 dp; any other kind runs the reverse, from 140 dp back to 0.
    val startValue = if (pageOption == TransferKind.Upload) 0f else DisplayUtils.dpToPx(140)
    val endValue = if (pageOption == TransferKind.Upload) DisplayUtils.dpToPx(140)  else 0f
    Animatable(startValue, Float.VectorConverter).apply {
        animateTo(endValue) {
            animOffset.value = value
        }
    }
}
