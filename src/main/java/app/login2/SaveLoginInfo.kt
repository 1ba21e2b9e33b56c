package app.login2

import app.crypto.CryptoUtils
import app.dao.LoginInfoDao
import app.device.MmkvHolder
import app.payload.buildActionJson
import cn.i4.frame.data.database.tab.LoginInfoTable
import com.blankj.utilcode.util.GsonUtils

/**
 * Stores a successful login: the LoginInfo row, marked as the current login (loginState 1), and in
 * MMKV the row ("LoginUserInfo") and its session JSON ("LoginJSON") that later requests send.
 */
internal fun LoginInfoDao.saveLoginInfo(phone: String, loginInfo: LoginInfoTable) {
    loginInfo.phone = phone
    loginInfo.loginState = 1
    insert(loginInfo)
    MmkvHolder.mmkv.encode("LoginUserInfo", GsonUtils.toJson(loginInfo))
    MmkvHolder.mmkv.encode("LoginJSON", loginInfo.json)
}

/** Tells the backend that this device is now logged in to the current account (action 1). */
internal suspend fun LoginRepositoryImpl.notifyLogin() {
    codeSender.changeUserAccount(CryptoUtils.encryptRsa(buildActionJson(1, session.count())), 11)
}
