package app.home

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home tabs' selection (rewritten from obfuscated state calls): one tab selected at launch, reset clears all. */
class HomeRouteA1Test {
    @Test
    fun controlTabStartsSelectedAndResetClearsEverySelection() {
        val items = listOf(HomeRoute.ControlRoute, HomeRoute.DevicesRoute, HomeRoute.MineRoute)
        assertEquals(listOf(true, false, false), items.map { it.selectedState.value })
        HomeRoute.MineRoute.selectedState.value = true
        items.resetSelection()
        assertTrue(items.none { it.selectedState.value })
        HomeRoute.ControlRoute.selectedState.value = true
    }
}
