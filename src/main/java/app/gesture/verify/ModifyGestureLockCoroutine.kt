/*
 * Saves a new gesture answer for the login with user id 1 and skips the save when no such login
 * exists.
 */
package app.gesture.verify

import cn.i4.frame.utils.security.SecurityVerify
import cn.i4.security.ui.page.gesture_verify.GestureVerifyViewModel
import com.blankj.utilcode.util.LogUtils

fun modifyGestureLockCoroutine(model: GestureVerifyViewModel, answerList: List<Int>) {
    try {
        val user = model.loginInfoDao.queryByUserId(1)
        user?.apply {
            SecurityVerify.saveGesture(userId, answerList)
        }

    } catch (e: Exception) {
        // Errors are printed and logged but not rethrown.
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
