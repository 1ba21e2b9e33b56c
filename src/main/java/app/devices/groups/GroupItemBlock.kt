/*
 * Stores one group header's arguments and, when invoked with a composer, draws DeviceGroupHeader
 * again with them.
 */
package app.devices.groups

import OooO0o.OooO00o_2
import androidx.compose.runtime.Composer
import cn.i4.main.ui.page.devices.state.DeviceGroupList

// Restarts the group header with the flags it was first called with
class GroupItemBlock(
    private val groupItem: DeviceGroupList,
    private val isExpand: Boolean,
    private val groupItemOnClick: (DeviceGroupList) -> Unit,
    private val groupItemOnLongClick: () -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // The flags this call receives are ignored; the stored flags, with their lowest bit set,
        // go through OooO00o_2.o000O0O0 instead.
        DeviceGroupHeader(
            groupItem,
            isExpand,
            groupItemOnClick,
            groupItemOnLongClick,
            composer,
            OooO00o_2.o000O0O0(this.changed or 0b1)
        )
    }
}
