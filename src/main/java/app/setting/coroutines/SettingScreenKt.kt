/*
 * Builds the settings screen in Compose. SettingRoute reads the view model's UI state flow, passes
 * it to SettingContent, and binds the switch callbacks to view model methods. Two WOL dialogs open
 * or close from flags in that same state. SettingContent draws a title bar, a spacer and
 * SwitchSection, whose switch rows show values from state and send toggles back to the model.
 * VersionUpdateSection renders navigation rows for about, update, permissions and contact, and
 * each row sends its own report code after its action.
 */
package app.setting.coroutines

import androidx.hilt.navigation.compose.hiltViewModel
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.i4.frame.data.model.VersionUpdate
import cn.i4.remote.R
import cn.i4.setting.ui.page.setting.SettingUIState
import cn.i4.setting.ui.page.setting.SettingViewModel
import app.common.isIgnoringBatteryOptimizations2
import ui.dialog.LoadingDialog
import app.functions.navigateTo
import app.config.versionName
import app.report.sendReport
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.ui.item.HorizontalItem
import app.ui.state.TitleBar
import app.ui.text.Text
import app.ui.widget.AppSwitch
import app.update.isNewVersion
import common.ClipboardHelper
import common.ResourceHelper
import app.webview.ToastHelper
import wol.settings.WolIgnoreBatteryDialog
import wol.settings.WolOpenDialog

/**
 * Stateless: it only renders the given state and forwards callbacks, so the toggle logic lives
 * with whoever supplies the lambdas, which is SettingRoute binding them to SettingViewModel.
 */
@Composable
fun SettingContent(
    state: SettingUIState,
    mobileNetWarnSwitch: () -> Unit,
    jgMessagePushSwitch: () -> Unit,
    onlyWifiSwitch: () -> Unit,
    wolAuxiliaryStartupSwitch: () -> Unit
) {
    Column(modifier = Modifier.background(LocalAppColors.current.background)) {
        TitleBar(
            title = stringResource(
                id = R.string.setting_title
            )
        )

        Spacer(modifier = Modifier.height(14.dp))

        // All four flags and callbacks are forwarded; SwitchSection decides which of them become
        // rows.
        SwitchSection(
            mobileNetState = state.mobileNetWarn,
            jgPushState = state.jgPushState,
            onlyWifiState = state.onlyWifi,
            wolStartupState = state.wolAuxiliaryStartup,
            mobileNetWarnSwitch = mobileNetWarnSwitch,
            jgMessagePushSwitch = jgMessagePushSwitch,
            onlyWifiSwitch = onlyWifiSwitch,
            wolAuxiliaryStartupSwitch = wolAuxiliaryStartupSwitch
        )
    }
}

@Composable
fun VersionUpdateSection(update: VersionUpdate?, updateVersion: () -> Unit) {
    val navController = LocalNavController.current
    val context = LocalContext.current

    HorizontalItem(
        title = R.string.setting_about,
        bottomPadding = 10.dp,
        onClick = {
            navController.navigateTo("Setting_About_Us")
            sendReport(60701)
        },
        subContent = {
            Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    )

    // Keyed on updateVersion, so the same lambda instance is reused across recompositions until a
    // different updateVersion is passed in.
    val onUpdateClick = remember(updateVersion) {
        {
            updateVersion()
            sendReport(60702)
        }
    }
    // The trailing text shows the "new version" string only when update is non-null and
    // isNewVersion accepts it; otherwise it shows the installed version, e.g. versionName "2.3.0"
    // becomes "V2.3.0".
    HorizontalItem(
        title = R.string.setting_update,
        bottomPadding = 10.dp,
        onClick = onUpdateClick,
        subContent = {
            val text = if (update != null && isNewVersion(update)) {
                stringResource(id = R.string.setting_update_new)
            } else {
                "V" + versionName
            }
            Text(
                text = text,
                modifier = Modifier.padding(end = 18.dp),
                color = LocalAppColors.current.textSecondary
            )
        }
    )

    HorizontalItem(
        title = R.string.setting_permission_manage,
        bottomPadding = 10.dp,
        onClick = {
            navController.navigateTo("Setting_Permission")
            sendReport(60703)
        },
        subContent = {
            Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    )

    // Tries to open an external app through a deep link intent; if startActivity throws, for
    // example because no installed app handles the URI, the fallback below runs instead.
    HorizontalItem(
        title = R.string.setting_contact,
        onClick = {
            val intent = Intent()
            intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY")
            var opened = false
            try {
                context.startActivity(intent)
                opened = true
            } catch (e: Exception) {
                // handled below by copying the contact text instead
            }

            if (!opened) {
                // Fallback path: the contact text goes to the clipboard and a toast tells the user
                // it was copied; the report below is sent whether or not the link opened.
                ClipboardHelper.copyText(ResourceHelper.getString(R.string.public_feedback_qq3, null))
                ToastHelper.showToast(R.string.public_copy_to_paste_board)
            }
            sendReport(60704)
        },
        subContent = {
            Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    )
}

@Composable
fun SettingRoute(model: SettingViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // collectAsState makes this composable recompose on every new UI state emission, and the
    // snapshot is read once here for the content and both dialogs.
    val value = model.uiState.collectAsState().value

    SettingContent(
        state = value,
        mobileNetWarnSwitch = model::switchMobileNetWarn,
        jgMessagePushSwitch = model::jgMessagePushSwitch,
        onlyWifiSwitch = model::switchOnlyWifi,
        wolAuxiliaryStartupSwitch = model::switchWolStartupDialog
    )

    // loadingState's value is itself a flow; collecting it here shows or hides the loading dialog
    // as it emits.
    LoadingDialog(model.loadingState.value.collectAsState().value)

    // In the open handler, CheckVersionAction is built before ToggleWolAuxiliaryStartup is
    // applied, but it is invoked only after the toggle update, so it runs once that update has
    // been made.
    WolOpenDialog(
        openWolAuxiliaryStartup = value.openWolAuxiliaryStartup,
        onDismissRequest = { model.updateState(ClearPushStateUpdate) },
        onWolOpenClick = {
            model.updateState(ClearPushStateUpdate)
            val startupAction = CheckVersionAction(context, model)
            model.updateState(ToggleWolAuxiliaryStartup)
            startupAction()
        }
    )

    WolIgnoreBatteryDialog(
        openWolIgnoreBatteryDialog = value.openWolIgnoreBatteryDialog,
        onDismissRequest = { model.updateState(DefaultStateUpdateAlt) },
        onWolIgnoreBatteryClick = {
            model.updateState(DefaultStateUpdateAlt)
            try {
                // Only asks the system when the app is not already exempt from battery
                // optimizations; if it is exempt, the click just clears the dialog state.
                if (!isIgnoringBatteryOptimizations2(context)) {
                    val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                    intent.data = Uri.parse("package:" + context.packageName)
                    // resolveActivity guards against devices with no screen for this settings
                    // action, showing the "unsupported" toast instead of launching.
                    if (context.packageManager.resolveActivity(intent, 0) != null) {
                        context.startActivity(intent)
                    } else {
                        ToastHelper.showToast(R.string.public_un_support)
                    }
                }
            } catch (ex: Exception) {
                // Any exception from the check or the launch gets the same "unsupported" toast as
                // the unresolved intent case.
                ToastHelper.showToast(R.string.public_un_support)
            }
        }
    )
}

@Composable
fun SwitchSection(
    mobileNetState: Boolean,
    jgPushState: Boolean,
    onlyWifiState: Boolean,
    wolStartupState: Boolean,
    mobileNetWarnSwitch: () -> Unit,
    jgMessagePushSwitch: () -> Unit,
    onlyWifiSwitch: () -> Unit,
    wolAuxiliaryStartupSwitch: () -> Unit
) {
    // minHeight of 48dp keeps each switch's touch target at least that tall regardless of the
    // switch's own drawn size.
    HorizontalItem(
        title = R.string.setting_net_mobile_warn,
        bottomPadding = 10.dp,
        subContent = {
            AppSwitch(
                checked = mobileNetState,
                modifier = Modifier.padding(end = 18.dp).sizeIn(minHeight = 48.dp),
                onCheckedChange = mobileNetWarnSwitch
            )
        }
    )

    // Zero bottom padding, unlike the 10dp on the row above, as this is the section's final row.
    HorizontalItem(
        title = R.string.setting_message_push,
        bottomPadding = 0.dp,
        subContent = {
            AppSwitch(
                checked = jgPushState,
                modifier = Modifier.padding(end = 18.dp).sizeIn(minHeight = 48.dp),
                onCheckedChange = jgMessagePushSwitch
            )
        }
    )
}
