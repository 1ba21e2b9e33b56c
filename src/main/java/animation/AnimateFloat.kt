/*
 * Runs a one-shot tween on a fresh Animatable and hands every frame to the caller's block. The
 * call suspends until the target is reached or the calling coroutine is cancelled.
 */
package animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween

/**
 * Animates from [initialValue] to [targetValue] over [durationMillis] with [easing], calling
 * [block] on every frame with the animation as receiver (its value is the current one).
 */
suspend fun animateFloat(
    initialValue: Float,
    easing: Easing,
    durationMillis: Int,
    targetValue: Float,
    block: Animatable<Float, AnimationVector1D>.() -> Unit
) {
    // Each call makes its own Animatable, so concurrent calls never share a value; for example, 0f
    // to 1f over 300 ms feeds block values that rise from 0 to 1.
    Animatable(initialValue).animateTo(
        targetValue = targetValue,
        animationSpec = tween(durationMillis = durationMillis, easing = easing),
        block = block
    )
}
