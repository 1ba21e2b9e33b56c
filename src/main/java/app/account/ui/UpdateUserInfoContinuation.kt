/*
 * Loads the stored login info for user id 1 into state, then applies each local user info
 * emission; failures are only logged.
 */
package app.account.ui

import cn.i4.setting.ui.page.account.AccountViewModel
import com.blankj.utilcode.util.LogUtils

/**
 * Continuation body for AccountViewModel.updateUserInfo.
 */
internal suspend fun AccountViewModel.runUpdateUserInfo() {
    try {
        updateState { it.copy(loginInfo = loginInfoDao.queryByUserId(1)) }

        userInfoRepository.getLocalUserInfo().collect(UserInfoCollector(this))
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
