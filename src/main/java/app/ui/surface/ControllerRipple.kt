/*
 * Draws a tap ripple centered on the point held in rippleOffset. A change of that offset starts a
 * coroutine that feeds animateFloat's values into scale and shows the ripple until the value
 * reaches 1f. An 80dp outer circle grows with scale while a 40dp inner circle shrinks by 1 -
 * scale, both inside one box placed at the tap.
 */
package app.ui.surface

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.ui.graphics.Color
import animation.animateFloat
import app.device.DisplayUtils
import androidx.compose.foundation.background

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

//点击波纹
@Composable
fun ControllerRipple(rippleOffset: MutableState<Offset>) {
    //触摸波纹动画
    val ripple = remember { mutableStateOf(false) }
    var scale by remember { mutableStateOf(0f) }
    // Keyed on the offset value, so a tap at a new point cancels the running animation and
    // restarts it; an equal Offset does not restart it.
    LaunchedEffect(rippleOffset.value) {
        ripple.value = true
        animateFloat(0f, FastOutSlowInEasing, 300, 1f) {
            scale = value
            // Exact float comparison: the ripple is hidden only if the callback receives exactly
            // 1f.
            if (value == 1f) ripple.value = false
        }
    }

    // Nothing is drawn before the first tap, while the offset is still Unspecified.
    if (ripple.value && rippleOffset.value != Offset.Unspecified) {
        // The box's top-left is the tap minus half the rounded 80dp pixel size; at density 2.75,
        // 220.5 truncates to 220, halved to 110, so a tap at x=500 puts the left edge at 390.
        Box(
            modifier = Modifier.then(
                Modifier
                    .offset {
                        // 以点击位置为中心，偏移半个波纹尺寸（80dp 换算为像素）
                        IntOffset(
                            (rippleOffset.value.x
                                - (DisplayUtils.density * 80 + 0.5f).toInt() / 2).toInt(),
                            (rippleOffset.value.y
                                - (80 * DisplayUtils.density + 0.5f).toInt() / 2).toInt()
                        )
                    }
                    .size(80.dp),
                ).background(Color.Transparent
            ),
            contentAlignment = Alignment.Center
        ) {
            Canvas(
                modifier = Modifier
                    .size(80.dp)
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                    },
            ) {
                drawCircle(
                    color = Color.White.copy(alpha = 0.3f),
                    radius = DisplayUtils.dpToPx(40)
                )
            }
            Canvas(
                modifier = Modifier
                    .size(40.dp)
                    .graphicsLayer {
                        scaleX = 1f - scale
                        scaleY = 1f - scale
                    },
            ) {
                drawCircle(
                    color = Color.White.copy(alpha = 0.6f),
                    radius = DisplayUtils.dpToPx(20)
                )
            }
        }
    }
}
