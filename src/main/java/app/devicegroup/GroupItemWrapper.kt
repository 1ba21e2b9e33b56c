/*
 * Lazy-list item entry that re-enters GroupManagePageItem for one group with the drawer state and
 * both callbacks it captured.
 */
package app.devicegroup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.drawer.sliding.DrawerSlidingState
import cn.i4.frame.data.model.DeviceGroup

class GroupItemWrapper(
    private val itemScope: LazyItemScope,
    private val state: DrawerSlidingState,
    private val deviceGroup: DeviceGroup,
    private val itemClick: (DeviceGroup) -> Unit,
    private val itemDeleteClick: (DeviceGroup) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedInt: Int) {
        // The incoming changedInt is ignored; bit 0 is set on the captured flags before
        // updateChangedFlags, forcing the item to recompose.
        itemScope.GroupManagePageItem(
            state, deviceGroup, itemClick, itemDeleteClick,
            composer, updateChangedFlags(changed or 0x1)
        )
    }
}
