/*
 * Calls openPrivacyPolicy with the held NavController each time this action is invoked.
 */
package app.update.ui

import androidx.navigation.NavController
import app.lazylist.openPrivacyPolicy

class NavPopBackAction(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        openPrivacyPolicy(navController)
    }
}
