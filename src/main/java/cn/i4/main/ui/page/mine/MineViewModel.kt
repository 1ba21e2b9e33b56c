/*
 * Keeps the Mine page state in a state flow and hands this view model to background blocks that
 * run on the IO dispatcher. On creation it launches one block and then a refresh, and the two run
 * concurrently. Once a lifecycle owner is injected, each posted change event starts another
 * refresh.
 */
package cn.i4.main.ui.page.mine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.dao.LoginInfoDao
import app.helper.observeLiveEvent
import app.home.ui.RequestUserInfoCoroutine
import app.home.ui.UpdateUserInfoCoroutine
import app.repo.UserProfileApi
import app.sms.verify.LifecycleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MineViewModel constructor(
    val loginInfoDao: LoginInfoDao,
    val userInfoRepository: UserProfileApi
) : LifecycleViewModel() {
    val mutableUiState = MutableStateFlow(MineUIState())
    val uiState = mutableUiState.asStateFlow()
    init {
        viewModelScope.launch(Dispatchers.IO, block = UpdateUserInfoCoroutine(this@MineViewModel))
        refreshUserInfo()
    }
    override fun onOwnerInjected(owner: LifecycleOwner) {
        // reload the user info whenever a change event is posted
        owner.observeLiveEvent<Boolean>("UserInfoChange") {
            refreshUserInfo()
        }
    }

    /**
     * Returns the launched Job, and each call starts a new coroutine, so refreshes triggered close
     * together can overlap.
     */
    fun refreshUserInfo() = viewModelScope.launch(Dispatchers.IO, block = RequestUserInfoCoroutine(this@MineViewModel))

}
