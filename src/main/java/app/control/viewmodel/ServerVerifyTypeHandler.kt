/*
 * Records the verification type the server asks for, closes an open Exit dialog, and then opens
 * the Control_Verify screen with the current verify info as its argument.
 */
package app.control.viewmodel

import app.functions.navigateWithPairArg
import cn.i4.control.ui.page.control.ControllerViewModel
import keyboard.shortcut.dialog.RemoteControlEvent
import app.state.NavControllerProvider
import remote.status.VerifyType

class ServerVerifyTypeHandler(private val model: ControllerViewModel) :
    Function1<VerifyType, Unit> {
    override fun invoke(verifyType: VerifyType) {
        // Written in place into the existing verifyInfo; when verifyInfo is null the type is
        // dropped and no navigation follows.
        model.uiState.value.verifyInfo?.serverVerifyType = verifyType
        // The Exit dialog is switched to Disappear before navigation starts.
        if (model.uiState.value.dialogType == RemoteControlEvent.Exit) {
            model.update(DisappearDialogUpdate)
        }
        NavControllerProvider.findMainActivity()?.let { controller ->
            model.uiState.value.verifyInfo?.let { info ->
                controller.navigateWithPairArg(
                    "Control_Verify", "verify_type" to info
                )
            }
        }
    }
}
