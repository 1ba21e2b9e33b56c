package app.shortcut.keys

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

/**
 * 项目单击事件
 */
internal fun ItemClickAction2(
    /**项目*/
    item: CustomShortcutKeysTable,
    /**单击*/
    threeItemClick: (CustomShortcutKeysTable)-> Unit
) = {

    threeItemClick(item)
}
