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
     * Update head face.
     * @param userId user id.
     * @param headFace head face.
     */
    fun updateHeadFace(userId: Int, headFace: String): Int

    /**
     * Update nickname.
     * @param userId user id.
     * @param nickName nickname.
     */
    fun updateNickName(userId: Int, nickName: String): Int

    /**
     * Insert user info.
     * @param infos info.
     */
    fun insert(vararg infos: UserInfoTable)
}
