package cn.i4.remote

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import org.eclipse.paho.android.service.MqttService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.io.File

/**
 * README's start command runs this launcher (not a test; it asserts nothing): the backend stand-in on
 * loopback, then MainActivity under the app's own MyApp, and it prints what the screen shows: the Compose
 * semantics tree, and a screenshot in target/start-screen.png where the graphics mode can take one.
 */
@RunWith(RobolectricTestRunner::class)
class StartLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val backend = BackendServer().start().also { System.setProperty("remote.backend", it.baseUrl) }
        println("backend stand-in: " + backend.baseUrl)
        // Android's service binding, which Robolectric leaves to its caller: Paho's client reaches its MqttService.
        val app = RuntimeEnvironment.getApplication()
        val mqtt = Robolectric.buildService(MqttService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), mqtt.onBind(Intent()))
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        println(compose.onRoot(useUnmergedTree = true).printToString())
        val png = File("target/start-screen.png")
        runCatching {
            png.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: " + png.absolutePath)
        }.onFailure { println("no screenshot: $it") }
        backend.stop()
    }
}
