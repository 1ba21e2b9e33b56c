package app.functions

import androidx.navigation.NavController

/** Navigates to [route] with one argument, as navigateWithPairArg does. */
fun NavController.navigateWithArgs(route: String, arg: Pair<String, Any>) = navigateWithPairArg(route, arg)
