package app.lazylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import app.functions2.TernaryFunction

/**
 * Runs list-level content as item content, ignoring the item scope.
 */
class LazyItemContent(
    val content: TernaryFunction<LazyListScope, Composer?, Int, Unit>,
    val thisLazyColumn: LazyListScope,
    val dirty: Int
) :
    TernaryFunction<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer?, p3: Int) {
        // Hands the content's changed bits from the enclosing call on to the content
        content.invoke(thisLazyColumn, p2, dirty shr 21 and 112 or 0b1000)
    }
}
