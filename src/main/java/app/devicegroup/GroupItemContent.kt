/*
 * Builds one reorderable row: while the row is dragged its elevation animates to 8dp, otherwise to
 * 0dp, and the row is drawn as a DrawerSliding whose delete action is DeleteAction and whose
 * content is DrawerContent.
 */
package app.devicegroup

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.unit.dp
import app.drawer.sliding.DrawerSliding
import app.drawer.sliding.DrawerSlidingState
import cn.i4.frame.data.model.DeviceGroup

class GroupItemContent(
    private val deviceGroup: DeviceGroup,
    private val dirty: Int,
    private val itemDeleteClick: (DeviceGroup) -> Unit,
    private val itemClick: (DeviceGroup) -> Unit,
    private val state: DrawerSlidingState
) : (BoxScope, Boolean, Composer, Int) -> Unit {
    override fun invoke(
        reorderableScope: BoxScope,
        isDragging: Boolean,
        composer: Composer,
        changed: Int
    ) {
        var flags = changed
        // When bits 0x70 carry nothing about isDragging, the composer is asked, recording 32 if it
        // changed and 16 if not.
        if (changed and 0x70 == 0) {
            flags = changed or (if (composer.changed(isDragging)) 32 else 16)
        }
        // Flags 144 mean nothing relevant changed; any other masked value redraws the row.
        if (flags and 0x2d1 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Lifts the item while it is being dragged
            val elevation = animateDpAsState(if (isDragging) 8.dp else 0.dp, composer)
            val group = deviceGroup
            // Bits shifted down from the captured dirty flags are forwarded with the stable-group
            // flag.
            DrawerSliding(
                group, false, false, 0f, 60, null, DeleteAction(itemDeleteClick, group),
                composableLambda(composer, 1968509791, DrawerContent(elevation, itemClick, deviceGroup, state)),
                composer, 0xc06000 or DeviceGroup.`$stable` or (dirty shr 6 and 0xe), 46
            )
        }
    }
}
