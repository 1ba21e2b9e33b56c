/*
 * Composition locals for the app-level and home bottom navigation controllers, plus a lookup of
 * the stored controller. Reading either local with no provider above it throws an error.
 */
package app.state

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController
import com.blankj.utilcode.util.ActivityUtils

object NavControllerProvider {
    val appNavController = staticCompositionLocalOf<NavHostController> {
        error("No application nav controller found!")
    }

    val homeBottomNavController = staticCompositionLocalOf<NavHostController> {
        error("No home bottom nav controller found!")
    }

    /**
     * 查找activity
     */
    fun findMainActivity(): NavHostController? {
        // Returns the stored controller only while the main activity is in the utility's activity
        // list; otherwise it returns null.
        ActivityUtils.getActivityList().forEach { activity ->
            if (activity.componentName.className == "cn.i4.remote.MainActivity"){
                return ActivityRef.activity
            }
        }
        return null
    }
}
