/*
 * Draws the RiskMessageItem at one list index. It skips drawing when the combined change flags
 * match and the composer is skipping.
 */
package app.safety.risk

import OooOo0O.o00OO000
import androidx.compose.runtime.Composer
import cn.i4.control.ui.page.safety_report.RiskMessage

class RiskMessageItemsCopy(
    private val items: List<RiskMessage>,
) : (o00OO000, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: o00OO000,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // The composer checks itemScope only when the caller left bits 0xe clear, adding 4 if it
        // changed and 2 if not.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            // The composer checks index only when bits 0x70 are clear, adding 32 if it changed and
            // 16 if not.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The bits 0x2db must equal 146 exactly. Changed 0 gives dirty 18 at most, so it
        // recomposes.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An out-of-range index throws here.
            val item = items[index]
            RiskMessageItem(
                item,
                composer,
                8
            )
        }
    }
}
