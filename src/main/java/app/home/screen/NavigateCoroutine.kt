/*
 * Navigates the main activity to the given route, doing nothing when none is found.
 */
package app.home.screen

import app.state.NavControllerProvider

class NavigateCoroutine(private val route: String) {
    suspend operator fun invoke() {
        val mainActivity = NavControllerProvider.findMainActivity()
        mainActivity?.navigate(route)
    }
}
