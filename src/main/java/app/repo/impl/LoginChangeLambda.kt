/*
 * Clears fingerprint and gesture login state after a login change. It calls remove for both login
 * names on the main activity, if one is found, and clears the handler's state listener. It then
 * drops the stored user's entries from the saved gesture list and inserts a default login record.
 */
package app.repo.impl

import app.common.removeAllMatching
import app.dao.LoginInfoDao
import app.device.MmkvHolder
import app.json.JsonParser
import app.state.NavControllerProvider
import cn.i4.frame.utils.security.GestureUserIdFilter
import cn.i4.frame.utils.security.SecurityVerify

/** 登录变更后清理 */
internal class LoginChangeLambda (private val handler: MqttMessageHandler) {

    fun parseLoginChange() {
        //不再使用指纹和图案
        val activity = NavControllerProvider.findMainActivity()
        activity?.remove("User_Fingerprint_Login")
        activity?.remove("User_Gesture_Login")
        handler.stateListener
            .clear()
        //将图案与指纹的数据清除
        val localUser = handler.dispatcher.queryByUserId(1)
        // When no user is found for id 1, the gesture list is left as it is, but the default
        // record is still inserted.
        if (localUser != null) {
            val userId = localUser.userId
            val gesturePwdList = SecurityVerify.loadGestureMethods()
            removeAllMatching(gesturePwdList, GestureUserIdFilter(userId))
            // The filtered list replaces the whole "GestureLockPwd" value, so entries for other
            // users are kept.
            MmkvHolder.mmkv
                .putString(
                    "GestureLockPwd",
                    JsonParser.toJson(gesturePwdList)
                )
        }
        LoginInfoDao.LoginInfoDaoHelper.insertDefault(handler.dispatcher)
    }
}
