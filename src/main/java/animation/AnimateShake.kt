/*
 * Builds a horizontal shake offset for a composable. A transition on the shake flag runs the shake
 * spec when the flag turns on and snaps when it turns off. Alongside it, an effect waits on the
 * same flag and reports the end through [finishAnimate].
 */
package animation

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Horizontal shake offset: plays once each time [animShake] turns true, then calls
 * [finishAnimate] (which is expected to set it back to false).
 */
@Composable
fun animateShake(animShake: Boolean, finishAnimate: () -> Unit): State<Dp> {
    // Uses 300, the same figure that is passed to shakeFinishCoroutine below; keep the two equal
    // if either one changes.
    val shake = shakeDpAnimation<Boolean>(300)
    // Keyed on the flag, so the effect relaunches on every change, including a change from true
    // back to false.
    LaunchedEffect(animShake) {
        shakeFinishCoroutine(animShake, 300, finishAnimate)
    }
    // Every state targets 0 dp, so the offset leaves zero only while the shake spec runs; turning
    // the flag off snaps straight back.
    return updateTransition(targetState = animShake, label = "shake").animateDp(
        transitionSpec = { if (targetState) shake() else snap() },
        label = "shakeOffset"
    ) { 0.dp }
}
