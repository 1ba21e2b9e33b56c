package app.update.ui

import androidx.navigation.NavController
import app.lazylist.SettingsWebLinks

/**
 * Opens the privacy policy through the nav controller and pops nothing off the back stack.
 */
class NavPopBackAction(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        SettingsWebLinks.openPrivacyPolicy(navController)
    }
}
