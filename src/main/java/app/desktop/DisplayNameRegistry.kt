/*
 * Holds the display names and the selected name, as filled in by ControlMessageParser and
 * DisplaySettingHandler. It builds DisplayInfo entries that mark each name equal to curDisplayName
 * as selected. Duplicate names equal to it are all selected.
 */
package app.desktop

import cn.i4.protobuf.proto.desktop.DisplayInfo

object DisplayNameRegistry {
    var displayNames: List<String> = ArrayList()
    var curDisplayName: String = ""

    fun buildDisplayInfoList(): ArrayList<DisplayInfo> {
        val displayList = ArrayList<DisplayInfo>()
        displayNames.forEachIndexed { _, displayName ->
            val selected = displayName == curDisplayName
            displayList.add(DisplayInfo(displayName, selected))
        }
        return displayList
    }
}
