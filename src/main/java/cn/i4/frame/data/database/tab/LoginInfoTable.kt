/*
 * One Room row per userId for login data, where json, token and phone may be null and loginState,
 * stored in column loS, defaults to 0.
 */
package cn.i4.frame.data.database.tab

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity( tableName = "LoginInfoTable")
@Keep
data class LoginInfoTable(
    var appId: Int,
    var exist: Int,
    var json: String?,
    var token: String?,
    /**
     * 手机号
     */
    var phone: String?,
    @PrimaryKey
    var userId: Int,
    @ColumnInfo(name = "loS")
    var loginState: Int = 0
)
