package cn.i4.setting.ui.page.account

import android.graphics.Bitmap
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.net.api.RemoteApi
import app.sms.verify.LifecycleViewModel
import cn.i4.frame.data.database.tab.LoginInfoTable
import app.dao.LoginInfoDao
import app.account.ui.ExitAccountCoroutine
import app.account.ui.runCreateEventBus
import app.account.ui.runModifyNickname
import app.account.ui.runUpdateUserInfo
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
    internal val loginInfoDao: LoginInfoDao,
    private val apiService: RemoteApi,
    internal val userInfoRepository: UserProfileApi
) : LifecycleViewModel() {
    private val mutableState = MutableStateFlow(AccountUIState())
    val state = mutableState.asStateFlow()

    internal val defaultState by lazy { MutableStateFlow(TextFieldValue()) }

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
        // Uploads the cropped avatar, then reloads the profile; nothing happens when no login row
        // exists.
        observeLiveEvent<Bitmap>("ClipHeader", owner, false) {
            viewModelScope.launch(Dispatchers.IO) { runCreateEventBus(it) }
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
     * Runs on IO: the login row, then the user info (cached locally, else from the server).
     */
    fun loadUserInfo(): Job = viewModelScope.launch(Dispatchers.IO) { runUpdateUserInfo() }

    /** Saves the nickname typed into [defaultState]; [onSuccess] runs once it is saved. */
    fun modifyNickname(onSuccess: () -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) { runModifyNickname(this, onSuccess) }

    /** Logs out locally (default login row); [exitAccountSuccess] runs on the main thread after. */
    fun exitAccount(exitAccountSuccess: () -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO, block = ExitAccountCoroutine(this, exitAccountSuccess))
}
