package app.dao

import cn.i4.frame.data.database.tab.LoginInfoTable

/**
 * hasLoginInfo returns a nullable Boolean, so callers have to handle null as well as true and
 * false.
 */
interface LoginInfoDao {

    /**
     * Query login info by user id.
     * @param userId user id
     */
    fun queryByUserId(userId: Int): LoginInfoTable

    /**
     * @return The userId of the logged-in user, or 0 when none is logged in.
     */
    fun loggedInUserId(): Int

    /**
     * Insert login info.
     */
    fun insert(loginInfoTable: LoginInfoTable)

    /**
     * Is there any login information
     */
    fun hasLoginInfo(): Boolean?

    fun queryLatest(): LoginInfoTable?

    /**
     * Update login info.
     */
    fun update(loginInfoTable: LoginInfoTable)

    /**
     * Update field.
     */
    fun updateField(field: String, loginInfoTable: LoginInfoTable)

    object LoginInfoDaoHelper {
        /**
         * Re-insert the login info of user 1.
         */
        @JvmStatic
        fun insertDefault(dao: LoginInfoDao) {
            // This reads user 1's row and writes it back. It therefore depends on user 1 already
            // being stored, since queryByUserId is declared non-null.
            dao.insert(dao.queryByUserId(1))
        }
    }
}
