/*
 * Checks that the route is on the back stack before popping it, and posts the work to the UI
 * thread because NavController must be used on the main thread.
 */
package app.repo.impl

import androidx.navigation.NavController
import app.functions.hasBackStackEntry
import com.blankj.utilcode.util.ThreadUtils

/** Pops [route] (and what lies above it) off the back stack, if it is on it; runs on the main thread. */
internal fun NavController.remove(route: String) {
    ThreadUtils.runOnUiThread {
        if (hasBackStackEntry(route)) popBackStack(route, true)
    }
}
