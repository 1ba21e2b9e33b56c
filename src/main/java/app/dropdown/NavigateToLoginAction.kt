/*
 * A callable click action that runs the dismiss callback first, then navigates to "User_Login".
 */
package app.dropdown

import app.functions.navigateTo
import androidx.navigation.NavController

class NavigateToLoginAction(
    private val navController: NavController,
    private val preLoginDismissRequest: () -> Unit
): () -> Unit {
    override fun invoke() {
        preLoginDismissRequest()
        navController.navigateTo("User_Login")
    }
}
