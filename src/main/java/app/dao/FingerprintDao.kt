/*
 * Declares storage for fingerprint rows keyed by user id. queryByUserId may return null, while
 * queryByLogin is declared non-null, so callers of queryByLogin get no null check from the type.
 */
package app.dao

import cn.i4.frame.data.database.tab.FingerprintTable
import cn.i4.frame.data.database.tab.LoginInfoTable

interface FingerprintDao {

    /**
     * 根据userId获取指纹
     */
    fun queryByUserId(userId: Int): FingerprintTable?

    /**
     * Insert fingerprint info.
     * @param info info.
     */
    fun insert(info: FingerprintTable)

    /**
     * 删除所有指纹数据
     */
    fun deleteAll()

    /**
     * 根据登录的用户信息查询相关的指纹
     */
    fun queryByLogin(loginInfoTable: LoginInfoTable): FingerprintTable

    /**
     * 清空指纹相关数据
     */
    fun clear()
}
