/*
 * Saves the given gesture answer under the userId of the login with user id 1; when no such login
 * exists, nothing is saved.
 */
package app.gesture.setting

import cn.i4.frame.utils.security.SecurityVerify
import cn.i4.security.ui.page.gesture_setting.GestureLockViewModel
import com.blankj.utilcode.util.LogUtils

fun gestureInsertCoroutine(model: GestureLockViewModel, answerList: List<Int>) {
    try {
        val user = model.loginInfoDao.queryByUserId(1)
        user?.apply {
            SecurityVerify.saveGesture(userId, answerList)
        }

    } catch (e: Exception) {
        // Failures are printed and logged but never rethrown, so the caller sees no error.
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
