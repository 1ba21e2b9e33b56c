/*
 * Declares storage for command history rows, which are read per device code, inserted one at a
 * time and deleted as a given list.
 */
package app.dao

import cn.i4.frame.data.database.tab.CmdHistoryTable

/**
 * 命令历史缓存数据库操作接口
 */
interface CmdHistoryDao {
    fun queryByDeviceCode(deviceCode: String): ArrayList<CmdHistoryTable>

    fun insert(cmdHistoryTable: CmdHistoryTable)

    fun deleteAll(list: ArrayList<CmdHistoryTable>)
}
