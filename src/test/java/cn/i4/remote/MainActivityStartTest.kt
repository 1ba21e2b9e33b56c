package cn.i4.remote

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import app.state.NavControllerProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: MainActivity under the app's own Application (MyApp) and DI. README's start command runs
 * this class; it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstStartOpensTheGuide() {
        compose.waitForIdle()
        println(compose.onRoot(useUnmergedTree = true).printToString())
        assertEquals("Setting_Guide", NavControllerProvider.findMainActivity()?.currentDestination?.route)
    }
}
