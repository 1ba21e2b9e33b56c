package app.verify.ui

import android.content.Context
import app.ui.surface.applyContextFlag
import o000O0.OooOOO_2

/**
 * Action that leaves the verify screen for the "Control_Detail" route and then applies the context
 * flag.
 */
class NavigateControlDetail(
    private val context: Context,
    private val navController: OooOOO_2
) : () -> Unit {
    override fun invoke() {
        // Navigation runs before the flag is set to false.
        OooOOO_2.OooOo0(navController, "Control_Detail")
        applyContextFlag(context, false)
    }
}
