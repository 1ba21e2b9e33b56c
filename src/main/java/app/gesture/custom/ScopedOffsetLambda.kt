/*
 * Provides a (CoroutineScope, Offset) callback that ignores both the scope and the offset and does
 * nothing.
 */
package app.gesture.custom

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

private object ScopedOffsetLambda : (CoroutineScope, Offset) -> Unit {
    override fun invoke(scope: CoroutineScope, offset: Offset) {
    }
}
