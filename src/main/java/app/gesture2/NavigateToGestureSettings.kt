package app.gesture2

import o000O0.OooOOO_2

class NavigateToGestureSettings(private val navController: OooOOO_2) : () -> Unit {
    override operator fun invoke() {
        // Navigates by the route name "Security_Gesture_Setting", passing null for the remaining
        // argument.
        OooOOO_2.OooOOo0(navController, "Security_Gesture_Setting", null, 6)
    }
}
