/*
 * Builds the device remark editing screen in Compose. RemarkEditScreen keeps the edited text in
 * the view model's event-bus state. In the LifecycleEventsEffect onCreate callback, it fills that
 * state from deviceInfo.remark when the state is empty. RemarkEditor only draws the title bar with
 * a completion button, and a hint field limited by maxLength 50. Pressing the button calls
 * WindowUtils.toggleKeyboard with false, then calls viewModel.modifyRemark with a
 * FinishRemarkAction built from the nav controller and the same text State.
 */
package app.remark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.ui.state.TitleBar
import ui.dialog.DelayLoadingDialog
import app.ui.text.Text
import app.device2.WindowUtils
import widget.HintTextField
import app.remote.modifier.clickWithRipple
import cn.i4.control.ui.page.remark_edit.EditRemarkViewModel
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R

/**
 * Stateless editor where the caller owns the text. A null onValueChange becomes an empty lambda,
 * so edits are reported to no one.
 */
@Composable
fun RemarkEditor(
    remark: TextFieldValue,
    onValueChange: ((TextFieldValue) -> Unit)? = null,
    modifiedRemark: () -> Unit = EmptyUnitAction,
) {
    Column(modifier = Modifier.background(LocalAppColors.current.background)) {
        TitleBar(title = stringResource(R.string.control_setting)) {
            Text(
                text = stringResource(R.string.public_complete),
                color = LocalAppColors.current.primary,
                modifier = Modifier
                    .padding(end = 18.dp)
                    .wrapContentHeight()
                    .clip(CircleShape)
                    .clickWithRipple(onClick = modifiedRemark)
                    .padding(horizontal = 11.dp, vertical = 4.dp),
            )
        }

        HintTextField(
            value = remark,
            onValueChange = onValueChange ?: {},
            modifier = Modifier
                .padding(top = 14.dp)
                .height(58.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 8.dp),
            textColor = LocalAppColors.current.primary,
            hint = stringResource(R.string.control_remark_hint),
            maxLength = 50,
        )
    }
}

@Composable
fun RemarkEditScreen(
    deviceInfo: DeviceInfo?,
    viewModel: EditRemarkViewModel = hiltViewModel()
) {

    // Collected as State so writes to the bus trigger recomposition. The same State object goes to
    // FinishRemarkAction.
    val editRemark = viewModel.getEventBus().collectAsState()
    val navController = LocalNavController.current
    val context = LocalContext.current

    // Only an empty buffer is filled, so text already in the bus is not replaced by the stored
    // remark. A null deviceInfo leaves both the bus and viewModel.deviceInfo unchanged.
    LifecycleEventsEffect(onCreate = { owner ->
        viewModel.injectLifecycleOwner(owner)

        if (editRemark.value.text.isEmpty() && deviceInfo != null) {
            // 没有数据的话，尝试进行加载
            viewModel.deviceInfo = deviceInfo
            // A selection at remark.length puts the cursor after the last character; for a remark
            // "abc" this gives TextRange(3).
            viewModel.getEventBus().value = viewModel.getEventBus().value.copy(
                text = deviceInfo.remark,
                selection = TextRange(deviceInfo.remark.length)
            )
        }
    })

    // Each change is copied with a collapsed selection, so any range the user selects is dropped
    // before the bus is updated.
    RemarkEditor(
        remark = editRemark.value,
        onValueChange = {
            // 光标始终放在文本末尾
            viewModel.getEventBus().value = it.copy(selection = TextRange(it.text.length))
        },
        modifiedRemark = {
            WindowUtils.toggleKeyboard(context, false)
            viewModel.modifyRemark(FinishRemarkAction(navController, editRemark))
        }
    )

    // Takes the view model itself; this screen passes no visibility flag.
    DelayLoadingDialog(viewModel)
}
