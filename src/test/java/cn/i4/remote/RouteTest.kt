package cn.i4.remote

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import app.component.GeneratedComponentHolder
import app.device.MmkvHolder
import app.state.NavControllerProvider
import app.viewmodel.AppComponent
import cn.i4.user.ui.UserViewModel
import cn.i4.user.ui.page.register.RegisterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.android.service.MqttService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/**
 * Opens the app's routes as the program does: MainActivity under the app's own Application (MyApp) and DI
 * (AppComponent, ViewModelFactory), with the backend stand-in. Route tests extend it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class RouteTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The one stand-in of the test JVM: RemoteApi reads its base URL once. */
    val backend: BackendServer get() = app.repo.impl.BackendStandInA6Test.server

    lateinit var activity: MainActivity
    lateinit var nav: NavHostController
    private var scenario: ActivityScenario<MainActivity>? = null

    /** Ends the activity as the system would, so its view models and their work stop with the test. */
    @After
    fun closeActivity() {
        scenario?.close()
    }

    /** The app's own singletons (database, DAOs, APIs), as MyApp built them. */
    val component: AppComponent
        get() = (RuntimeEnvironment.getApplication() as GeneratedComponentHolder).generatedComponent() as AppComponent

    /** Starts MainActivity, the guide done or not, and gives its navigation controller. */
    fun start(guideDone: Boolean = true): NavHostController {
        backend
        // Android's service binding, which Robolectric leaves to the test: Paho's client reaches its MqttService.
        val app = RuntimeEnvironment.getApplication()
        val mqtt = Robolectric.buildService(MqttService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), mqtt.onBind(Intent()))
        MmkvHolder.mmkv.putBoolean("FirstStartApp", guideDone)
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        compose.waitForIdle()
        nav = NavControllerProvider.findMainActivity()!!
        return nav
    }

    /** Navigates to [route] as the app's callers do, starting the app first when it is not running. */
    fun open(route: String): NavHostController {
        if (!::nav.isInitialized) start()
        compose.runOnUiThread { nav.navigate(route) }
        compose.waitForIdle()
        return nav
    }

    /** The view model that the current route's screen gets from hiltViewModel(): the app's ViewModelFactory. */
    inline fun <reified T : ViewModel> viewModel(): T {
        val entry = nav.currentBackStackEntry!!
        return ViewModelProvider(entry, androidx.hilt.navigation.HiltViewModelFactory(activity, entry))[T::class.java]
    }

    /** Waits, running the main looper, until [condition] holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        compose.waitForIdle()
    }

    /** Signs [phone] in through User_Register (the stand-in's SMS code), then goes back to where it was. */
    fun signIn(phone: String) {
        open("User_Register")
        val model = viewModel<RegisterViewModel>()
        model.updateState { copy(phone = phone, agreeCheck = true) }
        UserViewModel.startRegister(model)
        waitFor("the SMS code") { backend.smsCodes[phone] != null }
        model.updateState { copy(verifyCode = backend.smsCodes[phone]!!) }
        model.onAction()
        val dao = component.provideLoginInfoDaoProvider.get()
        waitFor("the stored login") { runBlocking(Dispatchers.IO) { dao.queryLatest() }?.loginState == 1 }
    }
}
