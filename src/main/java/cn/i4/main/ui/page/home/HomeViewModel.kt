/*
 * Holds the home screen state and starts the app-wide services and background checks when it is
 * created. Helper jobs receive this view model, so they reach the DAOs and repositories and change
 * state through updateState. Screens read the state as a read-only StateFlow. Events from the
 * lifecycle owner can re-run the version check, or notify devices and send the user to login.
 * Clearing the view model cancels any running download.
 */
package cn.i4.main.ui.page.home

import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.net.api.RemoteApi
import app.sms.verify.LifecycleViewModel
import app.channel.ChannelResolver
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import com.tencent.bugly.crashreport.CrashReport
import app.dao.LoginInfoDao
import app.device.DeviceInfo2
import app.network.download.DownloadManage
import helper.observeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repo.UserInfoStore
import app.repo.VersionApi
import app.home.screen.CheckVersionUpdateJob
import app.home.screen.DownloadResultHandler
import app.home.screen.StateValueUpdater
import app.home.screen.LoginCheckCoroutine
import app.home.screen.NotifyDevicesCoroutine
import app.home.screen.TokenTimeOutCoroutine
import app.home.screen.VersionCheckCoroutine
import app.state.NavControllerProvider
import app.report.DefaultMenuReportBuilder
import app.report.buildBasicInfoJson
import app.report.logReport

class HomeViewModel(
    internal val loginInfoDao: LoginInfoDao,
    internal val versionRepository: VersionApi,
    internal val verifyRepository: UserInfoStore,
) : LifecycleViewModel() {
    /**
     * Only this class writes the flow; others see it through uiStateFlow.
     */
    private val uiState = MutableStateFlow(HomeUiState())
    val uiStateFlow: StateFlow<HomeUiState> = uiState.asStateFlow()

    /**
     * Owns the update download; onCleared cancels it, so a new instance assigned here is the one
     * that gets cancelled.
     */
    var subscriptions: DownloadManage = DownloadManage()

    lateinit var apiService: RemoteApi

    fun updateState(function: HomeUiState.() -> HomeUiState) {
        // update retries the lambda when another writer changes the value at the same time, so the
        // lambda should have no side effects.
        uiState.update(function)
    }

    init {
        // 初始化腾讯Bugly
        Utils.getApp().run {
            val strategy = CrashReport.UserStrategy(this).apply {
                deviceModel = "${Build.MANUFACTURER} ${DeviceUtils.getModel()}"
                appChannel = ChannelResolver.resolve()
                deviceID = DeviceInfo2.getDeviceId()
            }
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy)
        }

        // Each check runs in its own IO coroutine, so they run concurrently with no set order;
        // viewModelScope cancels them when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) { LoginCheckCoroutine(this@HomeViewModel)() }

        // 初始化极光推送
        Utils.getApp().run {
            JPushInterface.setDebugMode(false)
            JPushInterface.init(this)
            JPushInterface.setBadgeNumber(this, 0)
            JPushInterface.setChannel(this, ChannelResolver.resolve())
        }

        buildBasicInfoJson(DefaultMenuReportBuilder).logReport()

        viewModelScope.launch(Dispatchers.IO) { CheckVersionUpdateJob(this@HomeViewModel).run() }

        viewModelScope.launch(Dispatchers.IO) { VersionCheckCoroutine(this@HomeViewModel)() }

        viewModelScope.launch(Dispatchers.IO) { TokenTimeOutCoroutine(this@HomeViewModel)() }
    }

    /** Downloads the offered package; progress and the result land in the state (then install). */
    fun downloadUpdatePackage() {
        // When there is no update info, or its url is null, nothing is downloaded.
        val url = uiState.value.versionUpdateInfo?.url ?: return
        subscriptions.downloadApk(url, StateValueUpdater(this), DownloadResultHandler(this))
    }

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // 注入软件版本更新
        observeEvent(owner, "HomeVersionUpdate", false) { _: Boolean ->
            viewModelScope.launch(Dispatchers.IO) { CheckVersionUpdateJob(this@HomeViewModel).run() }
        }

        // 注入令牌失效视图
        observeEvent(owner, "LoginOverdue", false) { _: Boolean ->
            viewModelScope.launch(Dispatchers.IO) { NotifyDevicesCoroutine(this@HomeViewModel)() }
            // When no main activity is found, navigation is skipped. When one is found, everything
            // above Main_Home is popped (inclusive is false, so Main_Home stays) and then login is
            // opened, so going back returns to home.
            NavControllerProvider.findMainActivity()?.apply {
                popBackStack("Main_Home", false)
                navigate("User_Login")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // super.onCleared runs first; this then stops the download, which runs outside
        // viewModelScope.
        subscriptions.cancel()
    }
}
