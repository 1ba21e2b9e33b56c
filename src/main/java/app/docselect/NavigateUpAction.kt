package app.docselect

import o000O0.OooOOO_2

/**
 * Wraps the navigate-up call so it can be passed as a click handler.
 */
internal class NavigateUpAction(private val navController: OooOOO_2) : () -> Unit {
    override fun invoke() {
        navController.OooOOo()
    }
}
