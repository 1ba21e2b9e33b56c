/*
 * Renders one list row per index: it picks the permission description at that index and passes it
 * to PermissionItem, along with the current value of the shared state. If Compose can skip the
 * row, it renders nothing.
 */
package app.permission2

import OooOo0O.o00OO000
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import cn.i4.frame.utils.permission.PermissionDescription
import kotlin.jvm.internal.Lambda

class PermissionItemContent(
    list: ArrayList<PermissionDescription>,
    @JvmField val notifyDelegate: MutableState<Int>
) : Lambda<Unit>(4),
    Function4<o00OO000, Int, Composer, Int, Unit> {
    @JvmField
    val items: List<PermissionDescription> = list

    override fun invoke(itemScope: o00OO000, index: Int, composer: Composer, changed: Int) {
        // Compose change flags: skip recomposition when neither the scope nor the index changed
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must lie within items, or the list access throws.
            val item = items[index]
            // Reading notifyDelegate.value during composition makes a change to that state
            // recompose this row.
            PermissionItem(
                item,
                notifyDelegate.value,
                composer,
                (((dirty and 0xe) shr 3) and 0xe) or PermissionDescription.`$stable`
            )
        }
    }
}
