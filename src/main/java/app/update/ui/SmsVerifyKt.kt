/*
 * Shows a dialog for verifying a phone number by sending an SMS by hand when no code arrived. The
 * dialog lists the user's number, the message text to send and the destination number, and offers
 * a button that opens a messaging app with both filled in. SmsVerifyDialog wraps SharesDialog and
 * fills its body with SmsEditContent. The caller owns verificationCountdown and must recompose
 * with new values, because the dialog only reads it. The displayed texts and the send intent both
 * read editSmsPhone and editSmsCode from the same UserInfoVariable.
 */
package app.update.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.common.removeSpaces
import app.util.StringResolver.getString
import app.remote.modifier.clickWithRipple
import app.theme.AppTheme
import app.theme.LocalAppColors
import app.theme.withAlpha
import app.ui.text.AppText
import app.ui.text.AppTitleText
import cn.i4.frame.data.model.enums.UserInfoVariable
import cn.i4.remote.R
import com.blankj.utilcode.util.Utils
import ui.dialog.SharesDialog
import style.buttonBackground

/**
 * 发送短信说明弹窗
 * 显示短信验证信息，包括失败提示、手机号输入提示、编辑短信标签、发送到标签和复制按钮
 */
@Composable
fun SmsVerifyDialog(
    onDismissRequest: () -> Unit = {},
    userPhone: String,
    userInfoStore: UserInfoVariable,
    verificationCountdown: Int,
    onButtonEndClick: () -> Unit = {}
) {
    // 显示短信验证对话框，倒计时结束后才可点击右侧按钮
    SharesDialog(
        onDismissRequest = onDismissRequest,
        buttonEndEnabled = verificationCountdown <= 0,
        onButtonEndClick = onButtonEndClick,
        buttonStartContent = {},
        buttonEndContent = {
            // 根据倒计时状态显示不同文本：已发送或剩余秒数
            val text = if (verificationCountdown <= 0) {
                // A countdown of zero or below is the same test that enables the end button, so
                // this label and the enabled state always change together.
                getString(R.string.public_i_have_sent)
            } else {
                // The resource string is formatted with the remaining seconds, so a countdown of 5
                // shows its placeholder filled with 5 while the button stays disabled.
                String.format(getString(R.string.public_verifying), verificationCountdown)
            }

            // 倒计时结束时使用主色，否则使用半透明文字色
            val textColor = if (verificationCountdown <= 0) {
                LocalAppColors.current.primary
            } else {
                // Half alpha makes the label look disabled, matching buttonEndEnabled being false
                // while the countdown is positive.
                LocalAppColors.current.text.withAlpha(0.5f)
            }

            AppText(
                text = text,
                color = textColor
            )
        },
        content = {
            // 内容区域，显示短信验证文本
            SmsEditContent(
                userPhone = userPhone,
                userInfoStore = userInfoStore,
            )
        }
    )
}

/**
 * 短信编辑内容区域
 * 包含多个文本标签和复制按钮，提供短信验证所需的信息和操作
 */
@Composable
fun SmsEditContent(
    userPhone: String,
    userInfoStore: UserInfoVariable,
) {
    // Every child below uses the same 28dp start padding, so all texts line up on one left edge
    // inside this full-width column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
    ) {
        // This title has no tap handling; only the last element of the column reacts to input.
        AppTitleText(
            text = stringResource(R.string.public_failed_to_receive_sms_code),
            modifier = Modifier.padding(start = 28.dp, top = 38.dp),
            color = AppTheme.colors.text.withAlpha(0.9f)
        )

        // 提示文字与用户手机号使用不同的透明度
        Text(
            text = buildAnnotatedString {
                // Two spans in one Text keep the prompt and the number on the same flow while
                // giving the prompt 0.6 alpha and the number 0.9 alpha.
                withStyle(
                    SpanStyle(
                        color = AppTheme.colors.text.withAlpha(0.6f),
                        fontSize = AppTheme.typography.body.fontSize
                    )
                ) {
                    append(stringResource(R.string.public_please_use_mobile_phone_number))
                }
                withStyle(
                    SpanStyle(
                        color = AppTheme.colors.text.withAlpha(0.9f),
                        fontSize = AppTheme.typography.body.fontSize
                    )
                ) {
                    // The number goes through removeSpaces here only for display, just as the
                    // destination number does below.
                    append(userPhone.removeSpaces())
                }
            },
            modifier = Modifier.padding(start = 28.dp, top = 10.dp)
        )

        // This label and the send-to label below each introduce the value line that follows them.
        AppText(
            text = stringResource(R.string.public_edit_sms),
            modifier = Modifier.padding(start = 28.dp, top = 18.dp),
            color = AppTheme.colors.text.withAlpha(0.6f)
        )

        // 需要编辑的短信内容
        AppText(
            text = userInfoStore.editSmsCode,
            modifier = Modifier.padding(start = 28.dp, top = 10.dp),
            color = AppTheme.colors.primary,
            fontWeight = FontWeight.Medium
        )

        AppText(
            text = stringResource(R.string.public_send_to),
            modifier = Modifier.padding(start = 28.dp, top = 10.dp),
            color = AppTheme.colors.text.withAlpha(0.6f),
            fontWeight = FontWeight.Medium
        )

        // 短信的目标手机号
        AppText(
            text = userInfoStore.editSmsPhone.removeSpaces(),
            modifier = Modifier.padding(start = 28.dp, top = 10.dp),
            color = AppTheme.colors.primary,
            fontWeight = FontWeight.Medium
        )

        // 复制并发送按钮：点击后打开短信应用，填入目标号码和短信内容
        AppText(
            text = stringResource(R.string.public_copy_and_send),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .padding(vertical = 28.dp)
                .buttonBackground()
                .clickWithRipple {
                    // Both values are read when the button is tapped, not at composition, so the
                    // intent uses whatever the store holds at that moment.
                    val editSmsPhone = userInfoStore.editSmsPhone
                    val editSmsCode = userInfoStore.editSmsCode
                    // The application context is not an Activity, which is why the start call
                    // below adds FLAG_ACTIVITY_NEW_TASK.
                    val context: Context = Utils.getApp()
                    // Uri.encode escapes characters such as a leading plus, which becomes %2B, so
                    // the number survives intact in the smsto: URI.
                    val smsToUri: Uri = Uri.parse("smsto:${Uri.encode(editSmsPhone)}")
                    // ACTION_SENDTO with an smsto: URI matches only apps that can send messages.
                    val intent: android.content.Intent = android.content.Intent(android.content.Intent.ACTION_SENDTO, smsToUri)
                    // Messaging apps that honor the sms_body extra open with the code already
                    // filled in.
                    intent.putExtra("sms_body", editSmsCode)
                    try {
                        // If no app can handle the intent, the catch below swallows the failure
                        // and nothing visible happens.
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (e: android.content.ActivityNotFoundException) {
                        // No messaging app is available on this device; the tap does nothing.
                    }
                }
                .padding(vertical = 12.dp),
            color = AppTheme.colors.background,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
