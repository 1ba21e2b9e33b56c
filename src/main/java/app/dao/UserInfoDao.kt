package app.dao

import cn.i4.frame.data.database.tab.UserInfoTable

/**
 * queryByUserId returns a list rather than a single row, so an empty list means the user was not
 * found. The update methods return the number of rows changed.
 */
interface UserInfoDao {

    /**
     * Query user info by user id.
     * @param userId user id.
     */
    fun queryByUserId(userId: Int): ArrayList<UserInfoTable>

    /**
     * Update username.
     * @param userId user id.
     * @param username username
     */
    fun updateUsername(userId: Int, username: String): Int

    /**
     * Update phone.
     * @param userId user id.
     * @param phone phone.
     */
    fun updatePhone(userId: Int, phone: String): Int

    /**
     * Insert user info.
     * @param infos info.
     */
    fun insert(vararg infos: UserInfoTable)
}
