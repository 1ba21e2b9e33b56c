package app.album.ui

import o000O0.OooOOO_2

class NavigateUpAction(private val navController: OooOOO_2) : () -> Unit {

    override fun invoke() {
        // The only effect of invoking is this single call on the held controller.
        navController.OooOOo()
    }
}
