/*
 * Two login helpers: one passes the phone and row to the DAO's updateField.
 */
package app.login2

import app.crypto.CryptoUtils
import app.dao.LoginInfoDao
import app.payload.buildActionJson
import cn.i4.frame.data.database.tab.LoginInfoTable

/**
 * Stores a successful login: the LoginInfo row, marked as the current login (loginState 1), and in
 * MMKV the row ("LoginUserInfo") and its session JSON ("LoginJSON") that later requests send.
 */
internal fun LoginInfoDao.saveLoginInfo(phone: String, loginInfo: LoginInfoTable) {
    updateField(phone, loginInfo)
}

/** Tells the backend that this device is now logged in to the current account (action 1). */
internal suspend fun LoginRepositoryImpl.notifyLogin() {
    // The user id is read when this runs, and the JSON is RSA-encrypted before it is sent; 11 goes
    // to changeUserAccount unchanged.
    codeSender.changeUserAccount(CryptoUtils.encryptRsa(buildActionJson(1, session.loggedInUserId())), 11)
}
