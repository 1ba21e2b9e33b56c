/*
 * Plays a looping Lottie animation from assets by delegating to the library composable of the same
 * name, which is why that call is fully qualified.
 */
package animation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/** Plays the Lottie file of that name from assets, looping. */
@Composable
fun LottieAnimation(assetName: String, modifier: Modifier = Modifier) {
    // Through the delegated property, composition is null until loading finishes, so nothing is
    // drawn before then.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(assetName))
    com.airbnb.lottie.compose.LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
    )
}
