package app.shortcut.keys

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

/**项目选择操作*/
internal fun ItemSelectAction(
    /**项目*/
    item: CustomShortcutKeysTable,
    /**三项单击事件*/
    threeItemClick: (CustomShortcutKeysTable)->Unit
) = {

    threeItemClick(item)

}
