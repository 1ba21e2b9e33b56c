package cn.i4.remote

import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Test

/** The start: MainActivity under the app's own Application (MyApp) and DI, with the backend stand-in. */
class MainActivityStartTest : RouteTest() {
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
        val nav = open("Transfer_Main")
        assertEquals("Transfer_Main", nav.currentDestination?.route)
        compose.onNodeWithText("Remote files").assertExists() // the transfer graph's own start route
    }
}
