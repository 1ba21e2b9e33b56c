/*
 * Wraps Compose clickable and combinedClickable with a ripple whose color, alpha and presence can
 * be set. Each wrapper is built inside composed, so remembered state belongs to each modified
 * element. clickDelay builds on click and throttles clicks with one file-level timestamp.
 */
package app.remote.modifier

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

fun Modifier.click(
    onClick: () -> Unit = NoOpClickAction,
    rippleEnabled: Boolean = true,
    rippleColor: Color = Color.Black,
    alpha: Float = 0.5f,
    onClickLabel: String? = null,
    role: Role? = null,
    enabled: Boolean = true
): Modifier = composed {
    // ripple is imported under the name rememberRipple. A null indication leaves the element with
    // no visual press feedback.
    val indication = if(rippleEnabled) rememberRipple(color = rippleColor.copy(alpha = alpha)) else null
    // remember keeps one interaction source across recompositions, so press states and the ripple
    // stay tied to it.
    val interactionSource = remember { MutableInteractionSource() }

    clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick
    )
}

fun Modifier.clickDelay(
    onClick: () -> Unit = DefaultClickAction,
    rippleEnabled: Boolean = true,
    rippleColor: Color = Color.Black,
    alpha: Float = 0.5f,
    onClickLabel: String? = null,
    role: Role? = null,
    enabled: Boolean = true,
    delay: Int = 400
): Modifier {
    return composed {
        // Ignores clicks that come within [delay] ms of the last accepted one.
        val onUnit = {
            val currentTimeClicked = System.currentTimeMillis()
            if (currentTimeClicked - lastClickTime > delay) {
                lastClickTime = System.currentTimeMillis()
                onClick()
            }
        }
        click(
            onClick = onUnit,
            rippleEnabled = rippleEnabled,
            rippleColor = rippleColor,
            alpha = alpha,
            onClickLabel = onClickLabel,
            role = role,
            enabled = enabled
        )
    }
}

private val clickCounter = 0

/**
 * This value is shared by every clickDelay modifier. A click on one element also blocks the others
 * for delay ms. Because it starts at load time, early clicks are ignored too.
 */
private var lastClickTime = System.currentTimeMillis()

@OptIn(ExperimentalFoundationApi::class)
fun Modifier.combinedClickable(
    onClick: () -> Unit = { },
    onLongClick: (() -> Unit)? = null,
    onDoubleClick: (() -> Unit)? = null,
    rippleEnabled: Boolean = true,
    rippleColor: Color = Color.Black,
    alpha: Float = 0.5f,
    onClickLabel: String? = null,
    role: Role? = null,
    enabled: Boolean = true
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }

    // Passing interactionSource and indication picks the foundation overload, not this wrapper.
    Modifier.combinedClickable(
        interactionSource = interactionSource,
        indication = if (rippleEnabled) rememberRipple(color = rippleColor.copy(alpha = alpha)) else null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onLongClickLabel = null,
        onLongClick = onLongClick,
        onDoubleClick = onDoubleClick,
        onClick = onClick
    )
}
