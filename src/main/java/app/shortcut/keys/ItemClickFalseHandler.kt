package app.shortcut.keys

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

/**项目单击操作2*/
internal fun ItemClickFalseHandler(
    /**单击*/
    threeItemClick: (item: CustomShortcutKeysTable, isItemCancelClick: Boolean)->Unit
) = {
    item: CustomShortcutKeysTable ->

    threeItemClick(item,false)

}
