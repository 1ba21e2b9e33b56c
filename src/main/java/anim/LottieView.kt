/*
 * Loads a Lottie composition from the app's assets by file name and plays it endlessly. The caller
 * chooses the modifier and how the frames scale into it.
 */
package anim

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/** Plays the Lottie animation in assets/[assetName] on a loop. */
@Composable
fun LottieView(
    assetName: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    // The composition loads asynchronously, so value stays null until it arrives and nothing is
    // drawn before then.
    val composition = rememberLottieComposition(LottieCompositionSpec.Asset(assetName))
    LottieAnimation(
        composition = composition.value,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
        contentScale = contentScale
    )
}
