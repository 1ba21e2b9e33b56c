package cn.i4.remote

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File

/**
 * README's start command runs this launcher (not a test; it asserts nothing): the backend stand-in on
 * loopback, then MainActivity under the app's own MyApp, and it prints what the screen shows: the Compose
 * semantics tree, and a screenshot in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    private val backend = BackendServer().start().also { System.setProperty("remote.backend", it.baseUrl) }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        compose.waitForIdle()
        println("backend stand-in: " + backend.baseUrl)
        println(compose.onRoot(useUnmergedTree = true).printToString())
        val png = File("target/start-screen.png")
        runCatching {
            png.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: " + png.absolutePath)
        }.onFailure { println("no screenshot: $it") }
        backend.stop()
    }
}
