package app.data

import cn.i4.frame.data.database.tab.UserInfoTable
import cn.i4.frame.data.model.UserInfo

/** The stored profile row as the profile model the screens show. */
fun UserInfoTable.toUserInfo(): UserInfo = UserInfo(
    headFace, birthday, sex, phone, weixinNickname, education, city, earning,
    username, weixin, nickName, interest, hasPassword, hasUsername, signature
)
