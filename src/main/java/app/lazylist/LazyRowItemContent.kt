/*
 * Wraps a content lambda that takes a LazyListScope as an item lambda, so each item call runs that
 * content against the captured list scope with the caller's composer.
 */
package app.lazylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class LazyRowItemContent(
    val content: Function3<LazyListScope, Composer, Int, Unit>,
    val `$this_LazyRow`: LazyListScope,
    val dirty: Int
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // The content call is skipped only when the composer is skipping and the changed bits
        // under mask 0x51 equal 16.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Pass the content's change flags on from the enclosing call
            content(`$this_LazyRow`, composer, ((dirty shr 21) and 0x70) or 8)
        }
    }
}
