package cn.i4.setting.ui.page.destroy

import app.net.api.RemoteApi
import app.net.api.UserApi
import app.sms.verify.LifecycleViewModel
import dao.LoginInfoDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Exposes deletion state as a read-only flow; only this class can write mutableState.
 */
class AccountDestroyViewModel(
    private val loginInfoDao: LoginInfoDao,
    private val userApiService: UserApi,
    private val apiService: RemoteApi
) : LifecycleViewModel() {
    private val mutableState = MutableStateFlow(AccountDestroyUIState())

    val state = mutableState.asStateFlow()
}
