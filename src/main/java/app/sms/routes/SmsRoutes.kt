/*
 * Maps navigation destinations to screens as composable lambdas that take an AnimatedContentScope
 * receiver and a NavBackStackEntry parameter, ready to pass as destination content. Six show a
 * fixed screen, while the two phone routes read their arguments from the entry.
 */
package app.sms.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.fingerprint.FingerprintLoginRoute
import app.functions.getArgumentOrNull
import app.sms.verify2.SmsCodeScreen
import galnelio.GalneLioScreen
import passwordlogin.PwdLoginScreen
import app.theme2.RegisterScreen
import remote.status.AccountAction
import smslogin.ui.SmsLoginRoute
import app.retrieve.UserScreen
import user.newpassword.modify.NewPasswordRoute

/**
 * Being values rather than functions, these lambdas can be passed directly wherever destination
 * content of this shape is expected.
 */
object SmsRoutes {

    /**
     * Ignores the back stack entry, so no arguments on this destination are read; the same holds
     * for every non-phone route here.
     */
    val plainRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SmsLoginRoute()
    }

    val listRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RegisterScreen()
    }

    val detailRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PwdLoginScreen()
    }

    val settingsRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        UserScreen()
    }

    /**
     * Both arguments are optional: a missing phone reaches the screen as "", a missing mark as null. The casts
     * are nullable, so a value stored under either key with another type throws
     * ClassCastException.
     */
    val phoneSmsRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SmsCodeScreen(
            it.getArgumentOrNull("BusUserPhone") as String? ?: "",
            it.getArgumentOrNull("send_sms_mark") as AccountAction?
        )
    }

    /**
     * Reads the same keys with the same defaults as phoneSmsRoute, so a stored value of the wrong
     * type throws the same way, but the values go to NewPasswordRoute.
     */
    val phoneSmsAltRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        NewPasswordRoute(
            it.getArgumentOrNull("BusUserPhone") as String? ?: "",
            it.getArgumentOrNull("send_sms_mark") as AccountAction?
        )
    }

    val profileRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        GalneLioScreen()
    }

    val helpRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        FingerprintLoginRoute()
    }
}
