/*
 * Process-wide holder for a navigation controller; it stays null until some code assigns it.
 */
package app.state

import android.annotation.SuppressLint
import androidx.navigation.NavHostController

object ActivityRef {
    @SuppressLint("StaticFieldLeak")
    var activity: NavHostController? = null
}
