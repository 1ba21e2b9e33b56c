package cn.i4.setting.ui.page.account

import android.graphics.Bitmap
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.net.api.RemoteApi
import app.sms.verify.LifecycleViewModel
import cn.i4.frame.data.database.tab.LoginInfoTable
import dao.LoginInfoDao
import event.observeEvent
import event.observeLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.repo.UserProfileApi

/**
 * Holds the account page state; loads the profile on creation and reloads it after avatar or
 * nickname changes.
 */
class AccountViewModel(
    private val loginInfoDao: LoginInfoDao,
    private val apiService: RemoteApi,
    private val userInfoRepository: UserProfileApi
) : LifecycleViewModel() {
    private val mutableState = MutableStateFlow(AccountUIState())
    val state = mutableState.asStateFlow()

    private val defaultState by lazy { MutableStateFlow(TextFieldValue()) }

    init {
        loadUserInfo()
    }


    /**
     * Applies a pure transform with compare-and-set, retrying when another coroutine changed the
     * state meanwhile; the function may run more than once, so it must have no side effects.
     */
    fun updateState(function: (AccountUIState) -> AccountUIState) {
        // Retry until the new state is swapped in atomically
        while (true) {
            val prevValue = mutableState.value
            val nextValue = function(prevValue)
            if (mutableState.compareAndSet(prevValue, nextValue)) {
                return
            }
        }
    }

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // Uploads the cropped avatar, then records the returned image on the profile; nothing
        // happens when no login row exists.
        observeLiveEvent<Bitmap>("ClipHeader", owner, false) {
            viewModelScope.launch(Dispatchers.IO) {
                val loginInfo = loginInfoDao.query() ?: return@launch
                val userId = loginInfo.userId
                val result = apiService.uploadUserHeader(userId, it)
                when (result.code) {
                    RemoteApi.SUCCEED -> {
                        // Assumes a successful upload always carries data; a null payload throws
                        // inside the coroutine.
                        val r = userInfoRepository.updateUserImage(userId, result.data!!)
                        when (r.code) {
                            RemoteApi.SUCCEED -> loadUserInfo()
                            else -> showFail("${r.msg}")
                        }
                    }
                    else -> showFail("${result.msg}")
                }
            }
        }

        // A finished nickname edit only needs a fresh profile fetch.
        observeEvent<String>(owner, "finish_nickname", false) {
            loadUserInfo()
        }
    }


    fun getDefaultState(): MutableStateFlow<TextFieldValue> {
        return defaultState as MutableStateFlow<TextFieldValue>
    }


    fun setAccountExitDialog(show: Boolean) = updateState { it.copy(accountExitDialog = show) }

    /**
     * Runs on IO and replaces the whole state, so any open dialog flag is reset to false.
     */
    fun loadUserInfo(): Job = viewModelScope.launch(Dispatchers.IO) {
        val loginInfo = loginInfoDao.query()
        // A missing row or blank id counts as logged out; an empty LoginInfoTable is stored
        // instead of null.
        if (loginInfo == null || loginInfo.id.isNullOrBlank()) {
            updateState { AccountUIState(loginInfo = LoginInfoTable()) }
            return@launch
        }
        // Takes only the first emission, so later repository updates are not observed here.
        val r = userInfoRepository.queryUserInfo(loginInfo!!.userId).distinctUntilChanged().first()
        val userInfo = when (r.code) {
            RemoteApi.SUCCEED -> {
                var userInfo = r.data!!
                // A null sex is normalised to "0" so the UI always has a value.
                if (userInfo.user.sex == null) {
                    userInfo = userInfo.copy(user = userInfo.user.copy(sex = "0"))
                }
                userInfo
            }
            else -> null
        }
        updateState {
            AccountUIState(
                loginInfo = loginInfo,
                userInfo = userInfo
            )
        }
    }
}
