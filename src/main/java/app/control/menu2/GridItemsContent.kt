/*
 * Draws one grid cell by turning the item at the given index into an Int and passing it to
 * StreamService.gestureItem, skipping recomposition when neither input changed.
 */
package app.control.menu2

import app.functions2.QuaternaryFunction
import app.lazygrid.GridItemScope
import app.runtime.Composer
import kotlin.jvm.internal.Lambda

class GridItemsContent(val items: List<Any?>) : Lambda<Unit>(4), QuaternaryFunction<GridItemScope, Int, Composer, Int, Unit> {
    override fun apply(gridItemScope: GridItemScope, num: Int, composer: Composer, changed: Int) {
        // Compose change-tracking flags for the scope and index parameters.
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(gridItemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(num)) 32 else 16
        }
        // 146 includes the markers 2 and 16 for an unchanged scope and index, so the cell is
        // skipped only when both are unchanged.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every item must be a Number and the index must lie within items, or the cast or
            // lookup throws.
            StreamService.gestureItem((items[num] as Number).toInt(), composer, (((dirty and 0x70) or (dirty and 0xe)) shr 6) and 0xe)
        }
    }
}
