/*
 * Compose UI for the first-launch privacy flow, built from two dialogs. Each dialog uses
 * customDialog with only an end "agree" button, and its body is a centered bold heading over an
 * AnnotatedText run that embeds clickable links. ShowPrivacyGate drives the dialogs through two
 * boolean states. Dismissing the agreement dialog switches to the reminder dialog, dismissing the
 * reminder revokes JCollectionAuth and ends the process, and agreeing in either one calls
 * completeFirstStart. That function writes the first-start flag to MMKV, grants collection, pops
 * the current destination and navigates to the home route.
 */
package app.update.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import cn.i4.remote.R
import cn.i4.remote.component.text.AnnotatedStyle
import cn.jiguang.api.utils.JCollectionAuth
import dialog.customDialog
import nav.LocalNavController
import app.device.MmkvHolder
import util.findActivity
import app.ui.text.AnnotatedText
import widget.CommonText
import kotlin.system.exitProcess

/**
 * 警告提示内容
 */
@Composable
fun ShowWarmPromptDialog() {
    // Horizontal padding of 28dp and vertical padding of 38dp frame the text inside the dialog's
    // content slot.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp)) {
        CommonText(
            text = stringResource(R.string.public_warm_prompt),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.9f),
            modifier = Modifier.fillMaxWidth().padding(top = 38.dp, bottom = 10.dp),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        // Segments render in array order, and each buildWarmPromptStyles call spreads three link
        // segments in place: content1, links, content5, links, content6, giving 1+3+1+3+1 = 9
        // segments.
        AnnotatedText(
            styles = arrayOf(
                AnnotatedStyle(
                    stringResource(R.string.public_warm_prompt_content1),
                    MaterialTheme.typography.body2.toSpanStyle()
                        .copy(color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
                ),
                *buildWarmPromptStyles(),
                AnnotatedStyle(
                    stringResource(R.string.public_warm_prompt_content5),
                    MaterialTheme.typography.body2.toSpanStyle()
                        .copy(color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
                ),
                *buildWarmPromptStyles(),
                AnnotatedStyle(
                    stringResource(R.string.public_warm_prompt_content6),
                    MaterialTheme.typography.body2.toSpanStyle()
                        .copy(color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
                ),
            ),
            modifier = Modifier.fillMaxWidth().padding(bottom = 38.dp),
        )
    }
}

/**
 * 隐私提示
 */
@Composable
fun PrivacyReminderDialog(
    onDismissRequest: () -> Unit = {},
    onButtonEndClick: () -> Unit = {},
) {
    // The start and center buttons are hidden, so the only choices offered are the end button and
    // whatever triggers onDismissRequest.
    customDialog(
        onDismissRequest = onDismissRequest,
        showButtonStart = false,
        showButtonCenter = false,
        onButtonEndClick = onButtonEndClick,
        title = { Text(stringResource(R.string.privacy_reminder)) },
        buttonEnd = { Text(stringResource(R.string.public_agree)) },
    ) {
        ShowWarmPromptDialog()
    }
}

/**
 * 用户协议
 */
@Composable
fun PrivacyAgreementDialog(
    onDismissRequest: () -> Unit = {},
    onButtonEndClick: () -> Unit = {},
) {
    // Configured the same as PrivacyReminderDialog; only the title and body differ.
    customDialog(
        onDismissRequest = onDismissRequest,
        showButtonStart = false,
        showButtonCenter = false,
        onButtonEndClick = onButtonEndClick,
        title = { Text(stringResource(R.string.privacy_agreement)) },
        buttonEnd = { Text(stringResource(R.string.public_agree)) },
    ) {
        ShowUserAgreementDialog()
    }
}

/**
 * 首次启动时的隐私授权：先展示用户协议，拒绝后再展示隐私提示，再次拒绝则退出应用
 */
@Composable
fun ShowPrivacyGate(showUserPrivacyDialog: MutableState<Boolean>) {
    // Composition locals can only be read during composition, so the controller and context are
    // captured here for the click callbacks to use later.
    val navController = LocalNavController.current
    val context = LocalContext.current
    // The reminder's visibility is kept here with rememberSaveable and survives recreation; the
    // agreement's visibility is owned by the caller's state.
    val showPrivacyReminderDialog = rememberSaveable { mutableStateOf(false) }

    // Dismissing this dialog hides it and raises the reminder in the same callback, so the user
    // gets a second chance instead of being sent straight to exit.
    if (showUserPrivacyDialog.value) {
        PrivacyAgreementDialog(
            onDismissRequest = {
                showUserPrivacyDialog.value = false
                showPrivacyReminderDialog.value = true
            }, onButtonEndClick = {
                showUserPrivacyDialog.value = false
                completeFirstStart(navController)
            })

    }
    // Dismissing the reminder turns SDK collection off, finishes the activity if one is found, and
    // then calls exitProcess(0), so no later code runs. Agreeing takes the same completion path as
    // the agreement dialog.
    if (showPrivacyReminderDialog.value) {
        PrivacyReminderDialog(
            onDismissRequest = {
                showPrivacyReminderDialog.value = false
                JCollectionAuth.setAuth(context, false)
                context.findActivity()?.finish()
                exitProcess(0)
            }, onButtonEndClick = {
                showPrivacyReminderDialog.value = false
                completeFirstStart(navController)
            })
    }
}

/**
 * 记录首次启动已完成，授权 SDK 数据采集并进入首页
 */
fun completeFirstStart(navController: NavController) {
    // The flag is written before navigating, so it is already stored when the home route is shown.
    MmkvHolder.mmkv.putBoolean("FirstStartApp", true)
    JCollectionAuth.setAuth(navController.context, true)
    // Popping the current entry first keeps the gate destination off the back stack beneath
    // "Main_Home".
    navController.popBackStack()
    navController.navigate("Main_Home")
}

/**
 * Body of the user agreement dialog, using the same layout and link segments as
 * ShowWarmPromptDialog but with the user agreement strings.
 */
@Composable
fun ShowUserAgreementDialog() {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp)) {
        CommonText(
            text = stringResource(R.string.public_user_agreement_title),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.9f),
            modifier = Modifier.fillMaxWidth().padding(top = 38.dp, bottom = 10.dp),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        // Same interleaving as the warm prompt: content1, links, content2, links, content3.
        AnnotatedText(
            styles = arrayOf(
                AnnotatedStyle(
                    stringResource(R.string.public_user_agreement_content1),
                    MaterialTheme.typography.body2.toSpanStyle()
                        .copy(color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
                ),
                *buildWarmPromptStyles(),
                AnnotatedStyle(
                    stringResource(R.string.public_user_agreement_content2),
                    MaterialTheme.typography.body2.toSpanStyle()
                        .copy(color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
                ),
                *buildWarmPromptStyles(),
                AnnotatedStyle(
                    stringResource(R.string.public_user_agreement_content3),
                    MaterialTheme.typography.body2.toSpanStyle()
                        .copy(color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
                ),
            ),
            modifier = Modifier.fillMaxWidth().padding(bottom = 38.dp),
        )
    }
}

/**
 * 两个可点击的协议链接，中间以连接词分隔
 */
@Composable
fun buildWarmPromptStyles(andTextRes: Int = R.string.public_and): Array<AnnotatedStyle> {
    // Captured during composition so the click lambdas below can navigate.
    val navController = LocalNavController.current
    // Returns three segments: a primary-colored link to "User_Agreement", connector text from
    // andTextRes (public_and by default, which every caller here uses), and a primary-colored link
    // to "Privacy_Policy".
    return arrayOf(
        AnnotatedStyle(
            stringResource(R.string.public_warm_prompt_content2),
            MaterialTheme.typography.body2.toSpanStyle().copy(color = MaterialTheme.colors.primary)
        ) { navController.navigate("User_Agreement") },
        AnnotatedStyle(
            stringResource(andTextRes),
            MaterialTheme.typography.body2.toSpanStyle()
                .copy(color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
        ),
        AnnotatedStyle(
            stringResource(R.string.public_warm_prompt_content4),
            MaterialTheme.typography.body2.toSpanStyle().copy(color = MaterialTheme.colors.primary)
        ) { navController.navigate("Privacy_Policy") }
    )
}
