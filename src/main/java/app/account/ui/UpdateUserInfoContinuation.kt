package app.account.ui

import cn.i4.setting.ui.page.account.AccountViewModel
import com.blankj.utilcode.util.OooO0OO_2

/**
 * Continuation body for AccountViewModel.updateUserInfo.
 */
internal suspend fun AccountViewModel.runUpdateUserInfo() {
    try {
        // Login info is put into state before the user fetch, so it still shows if that fetch
        // fails.
        updateState { it.copy(loginInfo = loginInfoDao.getLoginInfo(1)) }

        userInfoRepository.getCurrentUser().collect(UserInfoCollector(this))
    } catch (e: Exception) {
        e.printStackTrace()
        OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
    }
}
