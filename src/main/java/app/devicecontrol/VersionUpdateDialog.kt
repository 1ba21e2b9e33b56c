/*
 * Composable version dialog for a remote connection. It renders only for a known remote version
 * when the app flag is set or the protocol priority is not Normal. It picks a title and button
 * labels from those inputs and routes its two buttons to the caller's callbacks. Every callback
 * defaults to an empty object, so any callback the caller omits does nothing.
 */
package app.devicecontrol

import androidx.compose.runtime.Composable
import cn.i4.remote.R
import compose.ComposeHelper
import dialog.sharesDialog
import navigation.LocalNavController
import app.priority.Priority
import app.theme.LocalAppColors
import util.isVersionBelow
import util.postEvent

object VersionUpdateDialog {
    @Composable
    fun showVersionUpdateDialog(
        remoteAppVersion: String? = null,
        protocolVersion: Priority,
        appVersion: Boolean,
        remoteConnect: () -> Unit = NoOpCallbackRemote,
        onDismissRequest: () -> Unit = NoOpCallbackDismiss,
        updateRemoteClient: () -> Unit = NoOpCallbackConfirm
    ) {
        // Shown only for a known remote version when the app or the protocol needs attention
        if (remoteAppVersion != null && (appVersion || protocolVersion != Priority.Normal)) {
            // Read here during composition because the button lambdas below run outside it.
            val navController = LocalNavController.current
            // appVersion wins over any protocol priority. For example, appVersion false with High
            // gives the high title, and a priority other than NoCompulsion or High falls back to
            // the app title.
            val title = when {
                appVersion -> R.string.control_dialog_version_app
                protocolVersion == Priority.NoCompulsion -> R.string.control_dialog_version_advice
                protocolVersion == Priority.High -> R.string.control_dialog_version_high
                else -> R.string.control_dialog_version_app
            }
            val isVersionBelow = isVersionBelow(remoteAppVersion)
            // When the remote version is below the threshold, the prohibit title overrides
            // every other title.
            val newTitle = if (isVersionBelow) R.string.control_dialog_version_prohibit else title
            // In the onDismiss handler, onDismissRequest always runs first. An app update, or any
            // priority other than High, then goes to updateRemoteClient, while High leaves the
            // screen and posts HomeVersionUpdate instead.
            sharesDialog(
                onDismissRequest = onDismissRequest,
                title = ComposeHelper.stringResource(newTitle),
                onDismiss = {
                    onDismissRequest.invoke()
                    if (appVersion) {
                        updateRemoteClient.invoke()
                    }else {
                        if (protocolVersion == Priority.High) {
                            navController.popBackStack()
                            postEvent("HomeVersionUpdate" to true)
                        }else {
                            updateRemoteClient.invoke()
                        }
                    }
                },
                onRemote = {
                    if (protocolVersion == Priority.NoCompulsion) {
                        // remoteConnect runs only for NoCompulsion, but every priority still
                        // closes the dialog.
                        remoteConnect()
                    }
                    onDismissRequest.invoke()
                },
                closeTime = LocalAppColors.current.dialogAction,
                textOnDismiss = ComposeHelper.stringResource(
                    if (protocolVersion == Priority.NoCompulsion) {
                        // NoCompulsion keeps this label even when the version is below the
                        // threshold. Otherwise, a low version shows quit and any other version
                        // shows enter.
                        R.string.control_dialog_version_temporarily
                    }else {
                        if(isVersionBelow) R.string.public_quit else R.string.public_enter
                    }
                ),
                textNotify = if (isVersionBelow)  ComposeHelper.stringResource(R.string.control_dialog_version_notify) else null
            )
        }
    }


    private object NoOpCallbackDismiss : () -> Unit {
        override fun invoke() {
        }
    }


    private object NoOpCallbackConfirm : () -> Unit {
        override fun invoke() {
        }
    }


    private object NoOpCallbackRemote : () -> Unit {
        override fun invoke() {
        }
    }

}
