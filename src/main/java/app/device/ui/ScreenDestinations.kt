/*
 * Holds an empty composable content lambda with a SharesDialogReceiver receiver.
 */
package app.device.ui

import androidx.compose.runtime.Composable
import layout.SharesDialogReceiver

internal object ScreenDestinations {

    internal val screenLambda: @Composable SharesDialogReceiver.() -> Unit =
        {

        }

}
