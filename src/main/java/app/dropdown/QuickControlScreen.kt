/*
 * Draws the quick-connect form: a device code field, a verification code field with a show/hide
 * toggle, and an enter button, with a dropdown of saved entries layered above them.
 * QuickControlContent holds no state of its own. Every value it shows is read from ControlUiState,
 * and every edit or tap is handed back through the callbacks. So the caller must update uiState
 * for any change to appear on screen.
 */
package app.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.modifier.appClickable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import style.buttonBackground
import app.input.DeviceCodeTransformation
import app.ui.text.StyledText
import app.defaults2.PasswordTextField
import app.defaults2.TextFieldLayout
import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.main.ui.page.quick.ControlUiState
import cn.i4.remote.R

/**
 * 快速连接页面内容
 */
@Composable
fun QuickControlContent(
    uiState: ControlUiState,
    onEyeClick: () -> Unit = {},
    quickControl: () -> Unit = {},
    onDropdownExpand: () -> Unit,
    onItemClick: (QuickInfo) -> Unit,
    deleteDropdownItem: (String) -> Unit,
    onDeviceValueChange: (String) -> Unit = {},
    onVerifyValueChange: (String) -> Unit = {}
) {
    // 使用 Box 叠放输入区域与下拉列表
    Box(modifier = Modifier.padding(top = 24.dp)) {
        // The Column is declared first in the Box, so ExpandableDropdown, declared after it, is
        // drawn over the inputs instead of pushing them down.
        Column {
            // The toggle's second argument reports whether quickSave has entries, while the
            // dropdown below lists quickList. DeviceCodeTransformation changes only the displayed
            // text, not uiState.deviceCode.
            TextFieldLayout(
                value = uiState.deviceCode,
                onValueChange = onDeviceValueChange,
                // 清除时清空验证码
                deleteContent = { onVerifyValueChange("") },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 28.dp),
                inputHintText = stringResource(id = R.string.home_device_hint),
                endContent = {
                    DropdownToggle(
                        uiState.dropdownExpand,
                        uiState.quickSave.isNotEmpty(),
                        onDropdownExpand
                    )
                },
                maxLength = 9,
                visualTransformation = DeviceCodeTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            // Whether the code is visible depends only on uiState.eyePassword. onEyeClick just
            // reports the tap, so the parent must flip that flag.
            PasswordTextField(
                value = uiState.verifyCode,
                onValueChange = onVerifyValueChange,
                eye = uiState.eyePassword,
                onEyeClick = onEyeClick,
                modifier = Modifier
                    .padding(top = 19.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 28.dp),
                inputHintText = stringResource(id = R.string.home_verify),
                maxLength = 6
            )
            // Padding placed before appClickable keeps the 56.dp top and 28.dp side margins
            // outside the tappable area. The 16.dp vertical padding placed after it lies inside
            // the touch area and pads the label within the button.
            StyledText(
                text = stringResource(id = R.string.home_enter),
                modifier = Modifier
                    .padding(top = 56.dp)
                    .padding(horizontal = 28.dp)
                    .buttonBackground()
                    .clip(CircleShape)
                    .appClickable(quickControl)
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                textAlign = TextAlign.Center,
                color = Color.White,
                fontSize = 16.sp
            )
        }

        // Item clicks pass a whole QuickInfo out, but deletes pass only a String, so the caller
        // must work out which entry that String identifies.
        ExpandableDropdown(
            isExpand = uiState.dropdownExpand,
            list = uiState.quickList,
            onItemClick = onItemClick,
            deleteItem = deleteDropdownItem,
        )
    }
}
