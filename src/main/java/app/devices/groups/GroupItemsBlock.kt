/*
 * Draws one lazy-list row of device groups: an optional group header, then that group's device
 * content. Each row keeps its own expanded state, which is used for the header, for an
 * ExpandToggle click handler and for the content call. Change flags decide whether the whole row
 * can be skipped.
 */
package app.devices.groups

import Oooo0oo.o000_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.main.ui.page.devices.state.DeviceGroupList
import app.group.GroupTab
import animation.compose.o0OO
import o0O0oOOO.o000OO0O_2

class GroupItemsBlock(
    private val dirty: Int,
    private val items: List<DeviceGroupList>,

    private val groupItemOnLongClick: () -> Unit,
    private val onDeviceClick: (DeviceInfo) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        it: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Add whether the scope and the index changed to the change flags
        var dirtyFlags = changed
        // The caller set no scope bits, so the composer is asked: 4 means changed, 2 means
        // unchanged.
        if ((changed and 0xe) == 0) {
            dirtyFlags = (if (composer.changed(it)) 4 else 2) or changed
        }
        // The index uses bits 4-6 the same way: 32 means changed, 16 means unchanged.
        if ((changed and 0x70) == 0) {
            dirtyFlags = dirtyFlags or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when bits 0x2db equal 0x92, for example 2 + 16 + 0x80, and the composer
        // allows skipping.
        if ((dirtyFlags and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val item = items[index]

        @Suppress("UNCHECKED_CAST")
        val isExpand = o000OO0O_2.o0000oo0(arrayOf<Any>(), null, ExpandStateInit, composer, 6) as MutableState<Boolean>

        composer.startReplaceableGroup(105946439)
        // The "My" group only gets a header when it holds devices
        if (item.groupType != GroupTab.My || (item.groupDataList.value as List<*>).size > 0) {
            val expanded = isExpand.value
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(isExpand)
            var onGroupClick = composer.rememberedValue()
            // Reuses the remembered handler unless the state object changed or nothing is
            // remembered yet.
            if (stateChanged || onGroupClick === Composer.Empty) {
                onGroupClick = ExpandToggle(isExpand)
                composer.updateRememberedValue(onGroupClick)
            }
            composer.endReplaceableGroup()

            // The flags are ((dirty shl 6) and 0x1c00) or 8, so dirty 0x30 gives 0xC08.
            @Suppress("UNCHECKED_CAST")
            DeviceGroupHeader(
                item,
                expanded,
                onGroupClick as (DeviceGroupList) -> Unit,
                groupItemOnLongClick,
                composer,
                dirty shl 6 and 0x1c00 or 8
            )
        }
        // This must run even when the header is left out, so that the group opened above is
        // closed.
        composer.endReplaceableGroup()

        o0OO.OooO00o(
            isExpand.value,
            o000_2.OooO0O0(composer, 10540518, GroupDevicesContent(item, onDeviceClick, dirty)),
            composer,
            48
        )
    }
}
