/*
 * Draws one RiskMessageItem for each list index. It combines the caller's change flags with the
 * composer's own checks to decide whether to skip.
 */
package app.safety.risk

import OooOo0O.o00OO000
import androidx.compose.runtime.Composer
import cn.i4.control.ui.page.safety_report.RiskMessage

class RiskMessageItems(
    private val items: List<RiskMessage>,
) : (o00OO000, Int, Composer, Int) -> Unit {

    override fun invoke(
        itemScope: o00OO000,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When the caller leaves bits 0xe unset, the composer is asked whether itemScope changed,
        // and 4 or 2 is ORed in.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        // In the same way, bits 0x70 come from checking index, giving 32 if it changed and 16 if
        // not.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 146 needs bit 0x80, which only changed can supply. So with changed 0 and nothing new,
        // dirty is 18, and 18 masked stays 18, which redraws.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An index outside items throws IndexOutOfBoundsException.
            val itemData = items[index]
            RiskMessageItem(
                itemData,
                composer,
                8
            )
        }
    }
}
