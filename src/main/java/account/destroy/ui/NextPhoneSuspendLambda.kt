package account.destroy.ui

import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the stored login phone and hands it to [phoneCallback] on the main dispatcher.
 */
internal suspend fun AccountDestroyViewModel.nextPhone(
    phoneCallback: (String) -> Unit,
) {
    try {
        val loginInfo = loginInfoDao.queryByUserId(1)
        // A missing row or a null phone skips the callback entirely, so the caller gets no value
        // rather than an empty string.
        loginInfo?.phone?.let {
            withContext(Dispatchers.Main) {
                phoneCallback(it)
            }
        }
    } catch (e: Exception) {
        // Any failure in the lookup is logged and swallowed, so the callback is never invoked on
        // error.
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
