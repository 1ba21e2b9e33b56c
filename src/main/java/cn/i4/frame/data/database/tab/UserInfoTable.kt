package cn.i4.frame.data.database.tab

import androidx.annotation.Keep

/**
 * Describe:用户信息缓存表
 */
@Keep
data class UserInfoTable(
        var userId: Int,

        /** 头像 */
        val headFace: String,
        /** 生日时间戳*/
        val birthday: Int,
        /** 性别 */
        val sex: Int,
        /** 手机号码 */
        val phone: String,
        /** 微信昵称 */
        val weixinNickname: String,
        /** 教育程度 */
        val education: Int,
        /** 城市 */
        val city: Int,
        /** 收入 */
        val earning: Int,
        /** 用戶名 */
        val username: String,
        /** 微信号 */
        val weixin: String,
        /** 昵称 */
        val nickName: String,
        /** 兴趣 */
        val interest: String,
        /** 是否有账号密码 */
        val hasPassword: Int,
        /** 是否有用户名 */
        val hasUsername: Int,
        /** 签名 */
        val signature: String

)
