/*
 * Draws the remote-control connection screen from the current UI state and the saved remote
 * session, and sends the user's button taps back through the callbacks it is given. ControlPage
 * picks a middle block by the position of the current connect status: a step progress bar, a
 * countdown wait, a loading line, or an icon with a message. Under that block it shows a retry or
 * update button and an enter or quit button. Whether each button is visible, and what it says,
 * depends on the status and the verify scene. The helper composables below only lay out content.
 * They emit their children straight into the caller's Column and hold no state of their own.
 */
package app.control.connect

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import anim.LottieView
import cn.i4.control.ui.page.control.state.ControllerUIState
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.remote.R
import decoration.quitButtonStyle
import decoration.retryButtonStyle
import remote.status.ConnectProgress
import remote.status.ConnectStatus
import remote.status.RemoteCommand
import remote.status.VerifyScene
import kotlin.math.roundToInt
import modifier.appClickable
import app.helper.getUpdatePriorityForVersion
import app.helper.isAtMostTargetVersion
import app.priority.Priority
import app.risk.isUpdateAvailable
import app.state.RemoteControlState
import app.util.StringResolver
import text.ContentText
import text.TipText
import text.TitleText
import app.theme.LocalAppColors
import app.ui.state.TitleBar

/**
 * 远控控制画面
 * @param uiState       界面状态
 * @param remoteSave    远控服务
 * @param backClick     返回按键
 * @param retryClick    重试按键
 * @param cancelClick   取消按键
 * @param versionUpdate 版本更新
 * @param relayLogUpload   发送中继日志
 */
@Composable
fun ControlPage(
    uiState: ControllerUIState,
    remoteSave: RemoteControlState,
    backClick:  () -> Unit = {},
    retryClick: () -> Unit = {},
    cancelClick: () -> Unit = {},
    versionUpdate: () -> Unit = {},
    relayLogUpload: (reason: Int) -> Unit = {}
) {


    // Every branch below reads this value. The relay log effects restart only when it changes.
    val connectState: ConnectStateValue = uiState.connectState
    val verifyInfo: VerifyInfo? = uiState.verifyInfo
    // A null verifyInfo makes every comparison false, so the back button stays visible until an
    // operate value of Control, DemoMode or Command arrives.
    val isControl  = verifyInfo?.operate == RemoteCommand.Control ||
                    verifyInfo?.operate == RemoteCommand.DemoMode  ||
                    verifyInfo?.operate == RemoteCommand.Command


    // The whole page scrolls vertically, so tall content on small screens stays reachable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(LocalAppColors.current.background)
            .appClickable(enabled = true, onClick = {}),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The back button is hidden during a Control, DemoMode or Command session, so backClick
        // cannot fire then.
        TitleBar(backVisibility = !isControl, backOnClick = backClick)

        // This spacer and the one after the middle block have equal weight, so they split the
        // leftover height and keep the status block vertically centred.
        Spacer(modifier = Modifier.weight(1f))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // 按连接状态的序号显示对应内容
            when (connectState.state.ordinal) {
                // The branch is chosen by the enum position, not by name, so reordering or
                // inserting ConnectStatus constants changes what each state shows. Positions 0, 18
                // and anything above 21 reach the empty else branch and show no middle content.
                1, 5 -> {
                    ShowConnectingProgress(
                        connectStepStateValue = uiState.connectStepState
                    )
                }
                2 -> {
                    ShowStatusIconText(
                        text = stringResource(R.string.control_error) + connectState.remark
                    )
                    // The upload runs once for each connect state value shown, not on each
                    // recomposition while this state is shown.
                    LaunchedEffect(connectState) {
                        // The state's relay log error code is passed through as the reason
                        // argument.
                        relayLogUpload(connectState.relayLogErrorCode)
                    }
                }
                3 -> {
                    ShowCountdownWait(
                        countdown = uiState.waitCountdown
                    )
                }
                // Uses the default icon of ShowStatusIconRes with the reject string.
                4 -> {
                    ShowStatusIconRes(text = R.string.control_reject)
                }
                // Positions 6, 7, 20 and 21 all draw the verify-error picture with the generic
                // error prefix followed by the state's remark.
                6 -> {
                    ShowStatusIconText(
                        drawable = R.mipmap.control_png_verify_error,
                        text = stringResource(R.string.control_error) + connectState.remark
                    )
                }
                7 -> {
                    ShowStatusIconText(
                        drawable = R.mipmap.control_png_verify_error,
                        text = stringResource(R.string.control_error) + connectState.remark
                    )
                }
                8 -> {
                    // Uses the default icon with the not-answer string.
                    ShowStatusIconRes(text = R.string.control_not_answer)
                }
                9 -> {
                    // Reads the remark through uiState rather than the local copy, which is the
                    // same value in this composition.
                    ShowStatusIconText(
                        text = stringResource(R.string.control_error) + uiState.connectState.remark
                    )
                }
                10 -> {
                    // The message comes from two fixed strings only; the state's remark is not
                    // shown.
                    ShowStatusIconText(
                        drawable = R.mipmap.control_png_not_exist,
                        text = stringResource(R.string.control_error) + stringResource(R.string.control_not_exist)
                    )
                }
                11 -> {
                    ShowStatusIconText(
                        text = stringResource(R.string.control_error) + connectState.remark
                    )
                }
                12 -> {
                    // Shows the remark alone, without the error prefix.
                    ShowStatusIconText(text = connectState.remark)
                }
                // 版本升级
                13 -> {
                    // The version message shows the error prefix plus a reason string that is
                    // resolved outside Compose resources.
                    val errorText = stringResource(R.string.control_error)
                    val info: DeviceInfo? = remoteSave.deviceInfo
                    // The reason is chosen in order. A device version above the target gives the
                    // prohibit text. Otherwise, an update that is available and of High priority
                    // gives the high text. Any other case gives the app text. For example, a
                    // device at or below the target, with an update available and High priority,
                    // shows control_dialog_version_high.
                    val reason = if (info != null) {
                        // matched is true when isUpdateAvailable returns false for the device
                        // version.
                        val matched = !isUpdateAvailable(info.version)
                        // The priority is looked up by protocol version, while the update and
                        // target checks use the app version.
                        val level = getUpdatePriorityForVersion(info.protocolVersion)
                        val title = if (!matched && level == Priority.High)
                            R.string.control_dialog_version_high
                        else
                            R.string.control_dialog_version_app
                        StringResolver.resolve(
                            if (!isAtMostTargetVersion(info.version)) R.string.control_dialog_version_prohibit else title,
                            null
                        )
                    } else {
                        // Without device info there is no version to compare, so the status enum's
                        // own remark is shown.
                        ConnectStatus.VersionNeedUpdate.remark
                    }
                    ShowStatusIconText(text = errorText + reason)
                }
                14 -> {
                    ShowStatusIconText(
                        text = stringResource(R.string.control_version_update_send)
                    )
                }
                15 -> {
                    // The text comes from a resource id, with the no-network picture.
                    ShowStatusIconRes(
                        drawable = R.mipmap.control_png_not_network,
                        text = R.string.control_not_network
                    )
                }
                16 -> {
                    // Uses the same no-network picture, but with the error prefix and the service
                    // error text.
                    ShowStatusIconText(
                        drawable = R.mipmap.control_png_not_network,
                        text = stringResource(R.string.control_error) + stringResource(R.string.control_service_error)
                    )
                }
                17 -> {
                    // The remark is shown under the loading animation, not under an icon.
                    ShowLoadingText(text = connectState.remark)
                }
                19 -> {
                    ShowStatusIconText(
                        text = stringResource(R.string.control_error) + connectState.remark
                    )
                    // The same upload as the ordinal 2 branch, also run once for each connect
                    // state value shown.
                    LaunchedEffect(connectState) {
                        // This upload is keyed on connectState the same way as the other relay log
                        // upload.
                        relayLogUpload(connectState.relayLogErrorCode)
                    }
                }
                20 -> {
                    ShowStatusIconText(
                        drawable = R.mipmap.control_png_verify_error,
                        text = stringResource(R.string.control_error) + connectState.remark
                    )
                }
                21 -> {
                    ShowStatusIconText(
                        drawable = R.mipmap.control_png_verify_error,
                        text = stringResource(R.string.control_error) + connectState.remark
                    )
                }
                else -> {}
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        // When device info is missing, the check is given an empty version string.
        val canUpdate = connectState.isVersionNeedUpdate &&
                isAtMostTargetVersion(remoteSave.deviceInfo?.version ?: "")
        // Reads the verify scene from the saved session, not from uiState.verifyInfo.
        val isQuickControl = remoteSave.verifyInfo.way == VerifyScene.QuickControl
        // Only these three statuses count as retryable failures. A version update also makes the
        // button show, but only outside quick control.
        val isFailed = connectState.state == ConnectStatus.NotAnswer ||
                connectState.state == ConnectStatus.Reject ||
                connectState.state == ConnectStatus.ServiceError
        // 重试按钮是否显示并可点击
        val showRetry = isFailed || (canUpdate && !isQuickControl)

        // The button is hidden with zero alpha and zero style strength, so it still takes layout
        // space and the quit button below does not move. Its text and its click follow
        // isVersionNeedUpdate. For example, at NotAnswer with no update needed, it shows start
        // again and calls retryClick. A needed update that passes the version check outside quick
        // control shows the update text and calls versionUpdate.
        ContentText(
            text = stringResource(
                if (connectState.isVersionNeedUpdate) R.string.control_version_update else R.string.control_start_again
            ),
            modifier = Modifier
                .padding(horizontal = 80.dp)
                .padding(bottom = 18.dp)
                .fillMaxWidth()
                .appClickable(enabled = showRetry, onClick = {
                    if (connectState.isVersionNeedUpdate) {
                        // Only reachable when showRetry is true, because appClickable is disabled
                        // otherwise.
                        versionUpdate()
                    } else {
                        retryClick()
                    }
                })
                .clip(CircleShape)
                .retryButtonStyle(if (showRetry) 1f else 0f)
                .padding(vertical = 13.dp)
                .alpha(if (showRetry) 1f else 0f),
            color = LocalAppColors.current.background,
            textAlign = TextAlign.Center
        )

        // 关机重启或已发送更新时隐藏底部按钮
        val isClosing = connectState.state == ConnectStatus.ShutdownOrReboot ||
                connectState.state == ConnectStatus.VersionNeedUpdateSend
        // showEnter only changes the label, from quit to enter. Both labels call cancelClick.
        // VersionNeedUpdate counts here only under quick control, which is the one case where the
        // retry button above is hidden for it.
        val showEnter = connectState.state == ConnectStatus.DisConnect ||
                connectState.state == ConnectStatus.Reject ||
                connectState.state == ConnectStatus.NotAnswer ||
                connectState.state == ConnectStatus.NotExist ||
                connectState.state == ConnectStatus.MandatoryVerifyCode ||
                connectState.state == ConnectStatus.OtherError ||
                connectState.state == ConnectStatus.NotNetwork ||
                connectState.state == ConnectStatus.ServiceError ||
                connectState.state == ConnectStatus.RelayServerError ||
                (connectState.state == ConnectStatus.VersionNeedUpdate && isQuickControl) ||
                connectState.state == ConnectStatus.VersionNeedUpdateSend ||
                connectState.state == ConnectStatus.VerifyError ||
                connectState.state == ConnectStatus.VerifyErrorLimit ||
                connectState.state == ConnectStatus.VerifyAccountError ||
                connectState.state == ConnectStatus.VerifySecurityError ||
                connectState.state == ConnectStatus.NotOnline

        // While closing, the button is invisible and its click is disabled. Like the retry button,
        // it keeps its space in the layout.
        ContentText(
            text = stringResource(if (showEnter) R.string.public_enter else R.string.public_quit),
            modifier = Modifier
                .padding(horizontal = 80.dp)
                .padding(bottom = 140.dp)
                .fillMaxWidth()
                .clip(CircleShape)
                .appClickable(enabled = !isClosing, onClick = cancelClick)
                .alpha(if (isClosing) 0f else 1f)
                .quitButtonStyle()
                .padding(vertical = 13.dp),
            color = LocalAppColors.current.buttonText,
            textAlign = TextAlign.Center
        )

    }

}

/**
 * 展示图标和提示文字
 */
@Composable
fun ShowStatusIconRes(
    @DrawableRes drawable: Int = R.mipmap.control_png_not_answer,
    @StringRes text: Int
) {

    // Turns the string resource into text and hands it on, so both overloads lay out the same way.
    ShowStatusIconText(
        drawable = drawable,
        text = stringResource(text)
    )
}


/**
 * 展示图标和提示文字
 */
@Composable
fun ShowStatusIconText(
    @DrawableRes drawable: Int = R.mipmap.control_png_not_answer,
    text: String
) {

    // A fixed 192 by 144 dp picture with no content description.
    Image(
        painter = painterResource(drawable),
        contentDescription = null,
        modifier = Modifier
            .size(width = 192.dp, height = 144.dp),
    )


    // The text is centred, with horizontal padding so long error messages wrap inside the screen.
    ContentText(
        text = text,
        modifier = Modifier
            .padding(top = 30.dp)
            .padding(horizontal = 30.dp),
        color = LocalAppColors.current.textPrimary,
        textAlign = TextAlign.Center
    )
}




/**
 * 展示加载动画和提示文字
 */
@Composable
fun ShowLoadingText(
    text: String
) {

    // Plays the loading.json asset at 80 dp above the given text.
    LottieView(
        assetName = "loading.json",
        modifier = Modifier.size(80.dp),
        contentScale = ContentScale.Fit
    )

    // This text sets no alignment, unlike the status message text.
    ContentText(
        text = text,
        modifier = Modifier.padding(top = 30.dp, bottom = 30.dp),
        color = LocalAppColors.current.textPrimary
    )
}


/**
 * 展示等待受控端确认是否同意远控确认等待时间
 */
@Composable
fun ShowCountdownWait(
    countdown: Int
) {

    // Uses the same 80 dp loading animation as ShowLoadingText.
    LottieView(
        assetName = "loading.json",
        modifier = Modifier.size(80.dp),
        contentScale = ContentScale.Fit
    )

    // A fixed prompt about waiting for the other side to agree.
    ContentText(
        text = stringResource(R.string.control_wait_agree),
        modifier = Modifier.padding(top = 30.dp),
        color = LocalAppColors.current.textPrimary,
        textAlign = TextAlign.Center
    )

    // A countdown of zero or below shows an empty string, but the TipText and its padding stay, so
    // the layout height does not jump. For example, a countdown of 15 shows 15 followed by the
    // time suffix string.
    TipText(
        text = if (countdown > 0) countdown.toString() + stringResource(R.string.control_wait_agree_time) else "",
        modifier = Modifier.padding(top = 50.dp, bottom = 30.dp),
        color = LocalAppColors.current.textPrimary
    )
}

/**
 * 展示连接进度
 */
@Composable
fun ShowConnectingProgress(
    connectStepStateValue: ConnectStepStateValue
) {

    // The step count comes from the whole ConnectProgress enum, so adding or removing steps
    // changes every percentage.
    val steps = ConnectProgress.values()
    // 按当前步骤在全部步骤中的位置换算成百分比
    val progress = ((connectStepStateValue.state.ordinal + 1f) / steps.size * 100f).roundToInt()

    // A larger 240 dp connecting animation, separate from the loading animation used by the other
    // states.
    LottieView(
        assetName = "connect_loading.json",
        modifier = Modifier.size(240.dp, 240.dp),
        contentScale = ContentScale.Fit
    )

    // 提示
    TitleText(
        text = connectStepStateValue.remark,
        modifier = Modifier.padding(top = 28.dp, bottom = 18.dp),
        color = LocalAppColors.current.textPrimary,
        fontWeight = FontWeight.Medium
    )

    // 进度
    Row(modifier = Modifier.fillMaxWidth()) {

        // The side weights of 0.171 and the middle weight of 0.658 add up to 1, so the progress
        // row takes 65.8 percent of the width and sits centred.
        Spacer(modifier = Modifier.weight(0.171f))

        Row(
            modifier = Modifier.weight(0.658f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Dividing the rounded percent by 100 puts the bar in the 0 to 1 range and keeps it in
            // step with the label. For example, with 4 steps and position 1, the result is (1 + 1)
            // / 4 * 100 = 50, and the bar is half full. The last step always reaches 100.
            LinearProgressIndicator(
                progress = progress / 100f,
                modifier = Modifier
                    .height(6.dp)
                    .fillMaxWidth(0.816f)
                    .clip(RoundedCornerShape(3.dp)),
                color = LocalAppColors.current.progress,
                trackColor = LocalAppColors.current.progressTrack.copy(alpha = 0.1f)
            )

            // The percent label fills the space the bar leaves, after 10 dp of padding, and is
            // right-aligned.
            ContentText(
                text = progress.toString() + "%",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .fillMaxWidth(),
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.End
            )
        }

        Spacer(modifier = Modifier.weight(0.171f))
    }

    // A fixed line of connecting text below the progress row.
    ContentText(
        text = stringResource(R.string.control_connecting_bottom),
        modifier = Modifier.padding(top = 18.dp, bottom = 18.dp),
        color = LocalAppColors.current.textPrimary
    )
}
