/*
 * Declares storage for shortcut key rows, which are listed per type and user id pair, inserted as
 * varargs and deleted one at a time.
 */
package app.dao

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

interface CustomShortcutKeysDao {
    /**
     * 查询快捷键列表
     */
    fun queryKeys(type: Int, userId: Int): ArrayList<CustomShortcutKeysTable>

    /**
     * 插入快捷键
     */
    fun insert(vararg table: CustomShortcutKeysTable)

    /**
     * 删除快捷键
     */
    fun delete(table: CustomShortcutKeysTable)
}
