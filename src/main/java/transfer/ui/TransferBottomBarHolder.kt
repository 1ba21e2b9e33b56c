/*
 * Holds a composable bottom bar whose body is empty, so it draws nothing.
 */
package transfer.ui

import androidx.compose.runtime.Composable

object TransferBottomBarHolder {

    val bottomBarComposable: @Composable  () -> Unit = {
    }

}
