/*
 * Closes the screens above the control-detail route, then calls applyContextFlag with false.
 */
package app.verify.ui

import android.content.Context
import app.ui.surface.applyContextFlag
import androidx.navigation.NavController

class NavigateControlDetail(
    private val context: Context,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // With inclusive false, Control_Detail itself stays on the back stack and only the entries
        // above it are popped.
        navController.popBackStack("Control_Detail", false)
        applyContextFlag(context, false)
    }
}
