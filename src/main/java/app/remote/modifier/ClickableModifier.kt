/*
 * Wraps an element in combinedClickable so it reacts to single, double and long clicks, with an
 * optional ripple whose color comes from a packed long and whose alpha is replaced by the given
 * value.
 */
package app.remote.modifier

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import app.functions2.TernaryFunction

class ClickableModifier(
    private val rippleEnabled: Boolean,
    private val rippleColor: Long,
    private val alpha: Float,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onLongClick: () -> Unit,
    private val onDoubleClick: () -> Unit,
    private val onClick: () -> Unit
) : TernaryFunction<Modifier, Composer, Int, Modifier> {

    @OptIn(ExperimentalFoundationApi::class)
    override fun apply(composed: Modifier, composer: Composer, changed: Int): Modifier {
        // rippleColor holds the packed value of a Color
        val indication = if (rippleEnabled) rememberRipple(color = Color(rippleColor.toULong()).copy(alpha = alpha)) else null
        // Remembered so the same interaction source, and the press state it carries, survives
        // recomposition.
        val interactionSource = remember { MutableInteractionSource() }

        // With rippleEnabled false the indication is null and no ripple is drawn; with enabled
        // false all three callbacks are ignored.
        return composed.combinedClickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onLongClick = onLongClick,
            onDoubleClick = onDoubleClick,
            onClick = onClick
        )
    }
}
