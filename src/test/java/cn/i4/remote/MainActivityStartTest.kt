package cn.i4.remote

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import app.device.MmkvHolder
import app.state.NavControllerProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.eclipse.paho.android.service.MqttService
import android.content.ComponentName
import android.content.Intent
import standin.backend.BackendServer

/** The start: MainActivity under the app's own Application (MyApp) and DI, with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    companion object {
        // One stand-in for the class: the app reads its base URL once.
        val backend by lazy { BackendServer().start().also { System.setProperty("remote.backend", it.baseUrl) } }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun start(guideDone: Boolean): NavHostController {
        backend
        // Android's service binding, which Robolectric leaves to the test: Paho's client reaches its MqttService.
        val app = RuntimeEnvironment.getApplication()
        val mqtt = Robolectric.buildService(MqttService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), mqtt.onBind(Intent()))
        MmkvHolder.mmkv.putBoolean("FirstStartApp", guideDone)
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        return NavControllerProvider.findMainActivity()!!
    }

    @Test
    fun firstStartOpensTheGuide() {
        assertEquals("Setting_Guide", start(guideDone = false).currentDestination?.route)
        compose.onNodeWithText("Get started").assertExists()
    }

    @Test
    fun homeTabsShowOnceTheGuideIsDone() {
        assertEquals("Main_Home", start(guideDone = true).currentDestination?.route)
        compose.onNodeWithText("Quick control").assertExists() // the home graph's own start route, Home_Control
    }

    @Test
    fun aNavigateCallOpensItsRoute() {
        val nav = start(guideDone = true)
        compose.runOnUiThread { nav.navigate("Transfer_Main") }
        compose.waitForIdle()
        assertEquals("Transfer_Main", nav.currentDestination?.route)
        compose.onNodeWithText("Remote files").assertExists() // the transfer graph's own start route
    }
}
