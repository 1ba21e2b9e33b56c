/*
 * Builds a keyframe spec for a Dp value: three 100 ms swings with peaks of 10, 8 and 5 dp. Its
 * return type fits a Transition's transitionSpec lambda.
 */
package animation

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Swings back and forth around zero with a shrinking amplitude.
fun <S> shakeDpAnimation(duration: Int): @Composable Transition.Segment<S>.() -> FiniteAnimationSpec<Dp> = {
    keyframes {
        durationMillis = duration
        0.dp at 0
        (-10).dp at 25 with LinearOutSlowInEasing
        0.dp at 50
        10.dp at 75
        0.dp at 100
        (-8).dp at 125
        0.dp at 150
        8.dp at 175
        0.dp at 200
        (-5).dp at 225
        0.dp at 250
        5.dp at 275
        0.dp at 300
    }
}
