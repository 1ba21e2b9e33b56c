/*
 * Binds the command screen to its lifecycle owner: it stores the device info, starts the init task
 * on IO, registers the owner and builds the keyboard popup, which is kept in a file-level variable
 * that DismissDialog clears on disposal.
 */
package app.cmd.edit

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import cn.i4.control.ui.page.cmd.CommandViewModel
import cn.i4.frame.data.model.DeviceInfo
import common.activity
import app.keyboard.SoftKeyboardPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.cmd.state.DeviceInfoUpdate
import verify.CommandInitTask

@SuppressLint("StaticFieldLeak")
internal var dialog: SoftKeyboardPopup? = null

@Composable
fun CommandViewModel.CmdLifecycleState(
    deviceInfo: DeviceInfo?,
    viewModel: CommandViewModel
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Keyed on owner alone, so a changed deviceInfo does not rerun this setup; the !! throws if
    // context.activity is null.
    DisposableEffect(owner) {
        updateState(DeviceInfoUpdate(deviceInfo))
        viewModelScope.launch(Dispatchers.IO, block = CommandInitTask(this@CmdLifecycleState))
        onOwnerInjected(owner)
        dialog =
            SoftKeyboardPopup(
                context.activity!!,
                MenuItemClickHandler(viewModel, this@CmdLifecycleState)
            )
        onDispose { DismissDialog(owner) }
    }
}
