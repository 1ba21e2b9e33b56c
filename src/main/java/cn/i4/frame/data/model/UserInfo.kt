/*
 * Holds a user's profile, with every field nullable, and picks a display name from it.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

@Keep
data class UserInfo(
    val headFace: String?,
    val birthday: Int?,
    val sex: Int?,
    val phone: String?,
    val weixinNickname: String?,
    val education: Int?,
    val city: Int?,
    val earning: Int?,
    val username: String?,
    val weixin: String?,
    val nickName: String?,
    val interest: String?,
    val hasPassword: Int?,
    val hasUsername: Int?,
    val signature: String?
) {
    /**
     * A null or empty nickName falls back to phone, which may itself be null.
     */
    val useName: String? get() = if (nickName.isNullOrEmpty()) phone else nickName
}
