/*
 * Click-style callback that navigates to the gesture settings route on each invocation.
 */
package app.gesture2

import androidx.navigation.NavController

class NavigateToGestureSettings(private val navController: NavController) : () -> Unit {
    override operator fun invoke() {
        navController.navigate("Security_Gesture_Setting")
    }
}
