/*
 * Draws one list entry by index. It first merges change flags for the scope and the index, then
 * skips when Compose allows it, and otherwise renders a DeviceOperateBar for the item at that
 * index.
 */
package app.devicecontrol

import androidx.compose.runtime.Composer
import OooOo0o.o
import app.risk.ControlItem

class VersionItemContent(private val items: List<Any?>, private val operateEvent: (Any?) -> Unit, private val dirty: Int) : (o, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: o,
        index: Int,
        composer: Composer,
        default: Int
    ) {
        // Compose change flags for the item scope and the index
        val dirty1: Int
        // When the caller left these bits unset, 4 records that itemScope changed and 2 that it
        // did not. The index uses 32 and 16 the same way below.
        if ((default and 14) == 0) {
            dirty1 = default or (if (composer.changed(itemScope)) 4 else 2)
        } else {
            dirty1 = default
        }
        val dirty: Int
        if ((default and 112) == 0) {
            dirty = dirty1 or (if (composer.changed(index)) 32 else 16)
        } else {
            dirty = dirty1
        }
        if (((dirty and 731) == 146) && composer.skipping) {
            composer.skipToGroupEnd()
        }else {
            // this.dirty is the constructor value, not the local flags computed above.
            // items[index] must be a ControlItem or the cast throws.
            DeviceOperateUi.DeviceOperateBar(items[index] as ControlItem, operateEvent, composer, (this.dirty and 112) or 8, 0)
        }
    }
}
