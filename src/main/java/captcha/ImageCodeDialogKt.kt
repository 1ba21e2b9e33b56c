/*
 * Shows an image-captcha dialog with a captcha image, a refresh icon, a single-line input and an
 * error line. Both composables are stateless: the caller owns the URL, the typed text and the
 * error flag, and learns of edits and refresh taps only through callbacks. ImageCodeDialog places
 * ImageCodeField inside SharesButtonDialog with an empty start button and a confirm button at the
 * end. The displayed image follows imageCodeUrl alone, so a refresh tap changes nothing on screen
 * unless the caller updates that value.
 */
package captcha

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.SharedState
import app.ui.text.Text
import app.ui.text.TextWithLineHeight
import app.ui.text.TextWithMaxLines
import app.remote.modifier.clickWithRipple
import app.lazylist.loadImage
import app.defaults2.DeletableTextField
import ui.dialog.SharesButtonDialog
import app.theme.LocalAppColors
import cn.i4.remote.R

/**
 * 图片验证码弹窗：确认文字颜色随输入是否满 4 位变化
 */
@Composable
fun ImageCodeDialog(
    imageCodeUrl: String,
    inputImageCode: String,
    imageCodeError: Boolean,
    onDismissRequest: () -> Unit = {},
    onButtonEndClick: () -> Unit = {},
    onInputImageCodeChange: (String) -> Unit = {},
    onRefreshImageCode: () -> Unit = {}
) {
    // The input counts as complete only at exactly 4 characters, so "ab3" leaves confirm disabled
    // and its text dimmed to 20% alpha.
    val codeOk = inputImageCode.length == 4
    // Both the confirm button's enabled state and its text colour come from codeOk, so its look
    // and its behaviour always agree.
    SharesButtonDialog(
        buttonStart = {},
        buttonEnd = {
            // 结尾按钮（确认）：根据输入状态改变文本颜色
            TextWithLineHeight(
                text = stringResource(R.string.public_enter),
                color = if (codeOk) LocalAppColors.current.unit1 else LocalAppColors.current.unit11.copy(alpha = 0.2f)
            )
        },
        content = {
            ImageCodeField(
                imageCodeUrl = imageCodeUrl,
                inputImageCode = inputImageCode,
                imageCodeError = imageCodeError,
                onInputImageCodeChange = onInputImageCodeChange,
                onRefreshImageCode = onRefreshImageCode
            )
        },
        onDismissRequest = onDismissRequest,
        buttonEndEnabled = codeOk,
        onButtonEndClick = onButtonEndClick
    )
}

/**
 * Renders the dialog body; it can also be used on its own, since all input and refresh handling
 * goes back to the caller.
 */
@Composable
fun ImageCodeField(
    imageCodeUrl: String,
    inputImageCode: String,
    imageCodeError: Boolean,
    onInputImageCodeChange: (String) -> Unit = {},
    onRefreshImageCode: () -> Unit = {}
) {
    // Padding is applied after background, so the background also fills the 28dp side margins.
    Column(
        modifier = Modifier.fillMaxWidth().background(LocalAppColors.current.background).padding(horizontal = 28.dp)
    ) {

        // The 38dp top padding is the gap between the dialog top and this label.
        Text(
            stringResource(R.string.user_input_image_code),
            modifier = Modifier.padding(top = 38.dp),
            color = LocalAppColors.current.unit11.copy(alpha = 0.9f)
        )

        // Height is set before padding, so the 18dp top padding comes out of the 100dp, leaving
        // 82dp for the image and icon.
        Row(
            modifier = Modifier.fillMaxWidth().height(100.dp).padding(top = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image is a fixed 200dp wide and fills the row's 82dp height; SpaceBetween pushes
            // the refresh icon to the far edge.
            loadImage(model = imageCodeUrl,
                contentDescription = null,
                modifier = Modifier.width(200.dp).fillMaxHeight())

            // A tap only calls onRefreshImageCode; no local state changes here.
            Image(
                painter = painterResource(R.drawable.user_svg_input_code_refresh),
                contentDescription = null,
                modifier = Modifier.size(34.dp).clickWithRipple(
                    onClick = onRefreshImageCode
                )
            )
        }

        // 输入框
        DeletableTextField(
            modifier = Modifier.fillMaxWidth().padding(top = 18.dp).height(48.dp),
            text = inputImageCode,
            hint = stringResource(R.string.user_please_input_image_code),
            onTextChanged = onInputImageCodeChange,
            maxLines = 1,
            maxLength = 4,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)
        )

        // 错误提示
        TextWithMaxLines(
            text = if (imageCodeError) stringResource(R.string.user_image_code_error) else "",
            modifier = Modifier.padding(vertical = 5.dp),
            color = LocalAppColors.current.warning.copy(alpha = 0.9f)
        )
    }
}
