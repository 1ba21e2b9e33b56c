package app.state

import androidx.compose.runtime.staticCompositionLocalOf
import com.blankj.utilcode.util.Oooo0_2
import o000O0.OooOOO_2

object NavControllerProvider {
    /**
     * Reading this without a provider throws instead of returning a default.
     */
    val appNavController = staticCompositionLocalOf<OooOOO_2> {
        error("No application nav controller found!")
    }

    val homeBottomNavController = staticCompositionLocalOf<OooOOO_2> {
        error("No home bottom nav controller found!")
    }

    /**
     * 查找activity
     */
    fun findMainActivity(): OooOOO_2? {
        // Returns the stored reference, not the matched activity, and gives null when no main
        // activity exists.
        Oooo0_2.OooO0oO_2.OooO0OO().forEach { activity ->
            if (activity.componentName.className == "cn.i4.remote.MainActivity"){
                return ActivityRef.activity
            }
        }
        return null
    }
}
