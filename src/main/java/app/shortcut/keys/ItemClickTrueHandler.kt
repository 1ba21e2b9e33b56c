package app.shortcut.keys

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

/**项目单击操作*/
internal fun ItemClickTrueHandler(
    /**三项单击事件*/
    threeItemClick: (item: CustomShortcutKeysTable, isItemCancelClick: Boolean)->Unit
) = {
    item: CustomShortcutKeysTable ->

    threeItemClick(item,true)

}
