/*
 * Keeps main-screen state in a MutableStateFlow, shown read-only as uiStateFlow and changed
 * through copy transforms in updateState. Construction calls initializeRepository.initialize once
 * per view model instance. After a lifecycle owner is injected, it listens for "PasswordChange"
 * events, which may raise the password dialog with the triggering pack, and for "RegistrationID"
 * events, which are sent through login off the main thread.
 */
package cn.i4.remote

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.helper.observeLiveEvent
import app.helper.demoModeEnabled
import app.net.api.RemoteApi
import app.repo.ResponseCallback
import app.sms.verify.LifecycleViewModel
import app.viewmodel.login
import app.state.FlagProvider
import app.state.NavControllerProvider
import app.biometric.BiometricManager
import app.core2.ContainerProvider
import app.device.action.AccountAction
import cn.i4.frame.network.mqtt.data.packet.MqttActionPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(
    val initializeRepository: ResponseCallback,
    val apiService: RemoteApi,
    val fingerprintManager: BiometricManager,
    val serverRepository: ContainerProvider
) : LifecycleViewModel() {

    /**
     * Never assigned in this class. MainActivity reads it during composition, so it must be set
     * before then.
     */
    lateinit var themeController: FlagProvider

    val uiState = MutableStateFlow(MainUiState())
    val uiStateFlow: StateFlow<MainUiState> = uiState.asStateFlow()

    init {
        initializeRepository.initialize()
    }

    /**
     * MutableStateFlow.update reruns function if another thread changes the state in the meantime,
     * so function should have no side effects.
     */
    fun updateState(function: (MainUiState) -> MainUiState) {
        uiState.update(function)
    }
    override fun onOwnerInjected(owner: LifecycleOwner) {
        observeLiveEvent(
            this,
            "PasswordChange",
            owner,
            false
        ) { event: MqttActionPack ->
            val route = NavControllerProvider.findMainActivity()?.currentDestination?.route
            // route is null when no main activity controller is found, and null counts as not
            // being a login screen. The dialog is skipped on the two login routes, and for a
            // LogoutAccount action while demo mode is on.
            if (route != "User_Login" &&
                route != "User_Password_Login" &&
                !(event.param.action == AccountAction.LogoutAccount.action && demoModeEnabled)
            ) {
                // The pack is stored with the flag so the dialog can act on the event that raised
                // it.
                updateState { it.copy(passwordUpdateDialog = true, mqttActionPack = event) }
            }
        }

        observeLiveEvent(this, "RegistrationID", owner, false)
        { registeredId: String ->
            viewModelScope.launch(Dispatchers.IO) {// 使用IO线程池
                // The upload runs on the IO dispatcher and is cancelled when the view model is
                // cleared; login sends the id with this device's code, RSA-encrypted, and only
                // once the device has a code.
                login(registeredId)
            }
        }
    }
}
