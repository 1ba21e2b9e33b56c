/*
 * Drives the settings screen by keeping one SettingUIState in a StateFlow that the UI reads and
 * that is replaced through compare-and-set retry loops. On creation it starts a background job on
 * the IO dispatcher and loads four stored switch values from MMKV into the state. Each toggle
 * either transforms the state directly or launches a coroutine on viewModelScope. The version
 * check stores the fetched info and reports whether it is newer, and the package download is fed
 * through helper objects built on this view model.
 */
package cn.i4.setting.ui.page.setting

import androidx.lifecycle.viewModelScope
import app.network.download.DownloadManage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.setting.factory.SettingComponentFactory
import app.setting.coroutines.InitOperateCoroutine
import app.setting.coroutines.ClickVersionCheckCoroutine
import app.setting.coroutines.JgPushSwitchCoroutine
import app.setting.coroutines.StateIntUpdater
import app.setting.coroutines.VersionCheckResultHandler
import app.setting.coroutines.ToggleMobileNetWarn
import app.setting.coroutines.ToggleOnlyWifi
import app.setting.coroutines.ToggleWolAuxiliaryStartup
import app.device.MmkvHolder
import app.repo.VersionApi
import app.update.isNewVersion
import app.sms.verify.LifecycleViewModel

class SettingViewModel(
    val settingRepository: SettingComponentFactory,
    private val versionRepository: VersionApi
) : LifecycleViewModel() {

    /**
     * Writes go through updateState or the loop in checkVersionUpdate, and uiState exposes it
     * read-only.
     */
    private val mutableUiState: MutableStateFlow<SettingUIState> =
        MutableStateFlow(SettingUIState())
    val uiState: StateFlow<SettingUIState> = mutableUiState.asStateFlow()

    internal var versionCheckJob: DownloadManage = DownloadManage()

    init {
        // This job runs on the IO dispatcher at the same time as the reads below, so its order
        // relative to them is not fixed.
        viewModelScope.launch(Dispatchers.IO) { InitOperateCoroutine(this@SettingViewModel).execute() }
        // 从本地存储恢复各开关状态
        val mobileNetWarn = MmkvHolder.mmkv.getBoolean("MobileNetWarn", true)
        updateState { it.copy(mobileNetWarn = mobileNetWarn) }
        val jgPushState = MmkvHolder.mmkv.getBoolean("JgMessagePush", true)
        updateState { it.copy(jgPushState = jgPushState) }
        val onlyWifi = MmkvHolder.mmkv.getBoolean("OnlyWifi", true)
        updateState { it.copy(onlyWifi = onlyWifi) }
        val wolAuxiliaryStartup = MmkvHolder.mmkv.getBoolean("WolAuxiliaryStartup", false)
        updateState { it.copy(wolAuxiliaryStartup = wolAuxiliaryStartup) }
    }

    /**
     * If another write lands after oldState is read, compareAndSet fails and transform runs again
     * on the newer value, so transform may run more than once and should have no side effects.
     */
    fun updateState(transform: (SettingUIState) -> SettingUIState) {
        do {
            val oldState = mutableUiState.value
            val newState = transform(oldState)
            if (mutableUiState.compareAndSet(oldState, newState)) {
                break
            }
        } while (true)
    }

    /** Checks for a new version now; a newer one opens the update dialog, else a toast says so. */
    fun clickVersionCheck() {
        viewModelScope.launch(Dispatchers.IO) { ClickVersionCheckCoroutine(this@SettingViewModel) }
    }

    /** Downloads the offered package; progress and the result land in the state (then install). */
    fun downloadUpdatePackage() {
        // Without fetched version info or a URL, nothing happens.
        val url = uiState.value.versionUpdateInfo?.url ?: return
        // Both callbacks are built with this view model.
        versionCheckJob.downloadApk(url, StateIntUpdater(this), VersionCheckResultHandler(this))
    }

    /**
     * The toggle object itself is passed as the transform and goes through the same retry loop.
     */
    fun switchMobileNetWarn() = updateState(ToggleMobileNetWarn)

    fun switchOnlyWifi() = updateState(ToggleOnlyWifi)

    fun jgMessagePushSwitch() {
        viewModelScope.launch(Dispatchers.IO) { JgPushSwitchCoroutine(this@SettingViewModel).execute() }
    }

    /** Turning WOL auxiliary startup on asks first (WolOpenDialog); turning it off applies at once. */
    fun switchWolStartupDialog() {
        // When the switch is off, only the confirmation flag is raised, and wolAuxiliaryStartup
        // stays false.
        if (uiState.value.wolAuxiliaryStartup) updateState(ToggleWolAuxiliaryStartup)
        else updateState { it.copy(openWolAuxiliaryStartup = true) }
    }

    /**
     * map is lazy, so nothing is fetched or stored until a collector subscribes. Each emitted
     * value, null included, replaces versionUpdateInfo before the Boolean goes downstream.
     */
    suspend fun checkVersionUpdate(force: Boolean): Flow<Boolean> {
        return versionRepository.detectAppVersion(force).map {
            do {
                val oldState = mutableUiState.value
                val newState = oldState.copy(versionUpdateInfo = it)
                if (mutableUiState.compareAndSet(oldState, newState)) {
                    break
                }
            } while (true)
            // A null result maps to false. Otherwise isNewVersion decides, so an update that is
            // stored but not newer still yields false.
            it?.let { update -> isNewVersion(update) } ?: false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The download manager is cancelled when the view model is cleared.
        versionCheckJob.cancel()
    }
}
