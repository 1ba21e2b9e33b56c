/*
 * Loads the fingerprint setting and the login record into the gesture login UI state, passing the
 * record through a chain of emitters; any Exception is logged and swallowed.
 */
package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.update

/**
 * 获取登录用户信息
 */
internal suspend fun GalneLioViewModel.getUserInfoCoroutine() {
    try {
        val isEnabled = verifyRepository.isEnabled()
        // A null result from isEnabled counts as false.
        mutableUiState.update { it.copy(isFingerprint = isEnabled == true) }

        val loginInfo = loginInfoDao.queryByUserId(1)
        // 登录信息依次经过各收集器, 最终得到用户信息
        FilterLoginInfoEmitter(
            GalneLioInfoCollector(FilterListEmitter(UserInfoStateEmitter(this)), this)
        ).emit(loginInfo)
    } catch(e:Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
