package cn.i4.setting.ui.page.destroy

import account.destroy.ui.LogoutAccountCoroutine
import account.destroy.ui.nextPhone
import androidx.lifecycle.viewModelScope
import app.dao.LoginInfoDao
import app.net.api.RemoteApi
import app.net.api.UserApi
import app.sms.verify.LifecycleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Exposes deletion state as a read-only flow; mutableState is written only by this module's
 * destroy screens and their request helpers.
 */
class AccountDestroyViewModel(
    internal val loginInfoDao: LoginInfoDao,
    internal val userApiService: UserApi,
    internal val apiService: RemoteApi
) : LifecycleViewModel() {
    internal val mutableState = MutableStateFlow(AccountDestroyUIState())

    val state = mutableState.asStateFlow()

    /** Reads the logged-in phone and hands it to [phoneCallback] on the main thread. */
    fun nextStep(phoneCallback: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { nextPhone(phoneCallback) }
    }

    /** Sends the final destroy request; on success destroyResult turns true. */
    fun confirmLogoutAccount() {
        viewModelScope.launch(Dispatchers.IO, block = LogoutAccountCoroutine(this))
    }
}
