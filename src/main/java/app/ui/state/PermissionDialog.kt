/*
 * Requests runtime permissions one at a time, with the `go` index choosing the current permission.
 * Remembered state carries the flow: `refuseGo` shows a banner with the current permission's
 * title, `refuseList` holds the denied permissions, and `showDialog` opens the refusal dialog that
 * offers quit or settings. A request is composed whenever the trigger counter is positive or
 * alwaysShow is set. The trigger is returned so the caller shares the same counter.
 */
package app.ui.state

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.permission.CompleteListener
import app.permission.PermissionListCallback
import app.permission.PermissionResultCallback
import app.permission.PermissionRetryTrigger
import app.permission.PermissionState
import cn.i4.frame.utils.permission.PermissionContract
import cn.i4.frame.utils.permission.PermissionRegistry
import cn.i4.remote.R
import ui.dialog.sharesDialog

@SuppressLint("MutableCollectionMutableState")
@Composable
fun permissionDialog(
    permissions: Array<String>,
    alwaysShow: Boolean,
    onResult: (Boolean) -> Unit,
): PermissionRetryTrigger {

    val context = LocalContext.current
    val refuseGo = remember { mutableStateOf(false) }
    val go = remember { mutableStateOf(0) }
    val refuseList = remember { mutableStateOf<MutableList<String>>(ArrayList()) }
    val showDialog = remember { mutableStateOf(false) }
    // The handlers report a PermissionContract; callers get whether everything was granted.
    val onContract: (PermissionContract) -> Unit = { onResult(it.permissionStates == PermissionState.ALL_GRANTED) }
    val onResult1 = PermissionResultHandler(
        permissions,
        onContract,
        refuseGo,
        refuseList,
        go,
        showDialog,
    )
    // This holds only the current permission. With [CAMERA, RECORD_AUDIO] and go = 1, it is
    // [RECORD_AUDIO].
    val permissionsOne: Array<String> = arrayOf(
        permissions[go.value]
    )

    val listener = PermissionVisibilityCheck(permissions, go, refuseGo)

    // rememberUpdatedState returns the same State object on every recomposition. The callbacks
    // keyed on it are therefore built once, yet they still read the newest listener and handler.
    val listenerCurrent = rememberUpdatedState(newValue = listener)
    val onResultCurrent = rememberUpdatedState(newValue = onResult1)

    // Because it is remembered, the same PermissionRetryTrigger and counter survive recomposition,
    // and the value returned below stays stable.
    val trigger = remember { mutableStateOf(PermissionRetryTrigger(mutableStateOf(0))) }
    val triggerText = trigger.value
    if (triggerText.trigger.value > 0 || alwaysShow) {
        val permissionArray = permissionsOne.toList()
        val triggerValue = triggerText.trigger.value
        val listCallback = remember(listenerCurrent) { PermissionListCallback(listenerCurrent) }
        val resultCallback = remember(onResultCurrent) { PermissionResultCallback(onResultCurrent) }
        CompleteListener(permissionArray, listCallback, triggerValue, resultCallback)
    }

    // Requests the next permission once the index moves on
    LaunchedEffect(go.value) {
        // When go is 0 this does nothing, so the first request depends on alwaysShow or an outside
        // increment. When go moves to 1 and no dialog is open, the counter rises and the next
        // permission is requested.
        if (go.value > 0 && !showDialog.value) {
            triggerText.trigger.value++
        }
    }

    Box {
        AnimatedVisibility(
            visible = refuseGo.value,
            modifier = Modifier
                .padding(top = 10.dp)
                .align(Alignment.TopStart),
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(targetOffsetY = { -it }),
        ) {
            // If the registry has no entry for the permission, the banner shows an empty string.
            Text(text = PermissionRegistry.findByPermission(permissions[go.value])?.title ?: "")
        }
    }

    if (showDialog.value) {
        var text: String
        // With several denials, each one becomes a bullet line that ends in a newline, and the
        // whole list replaces "#permission". A single denial inserts only its title.
        if (refuseList.value.size > 1) {
            var permissionStr = ""
            for (permission in refuseList.value) {
                val permissionDesc = PermissionRegistry.findByPermission(permission)
                permissionStr += "• ${permissionDesc?.title}权限\n"
            }
            text = stringResource(R.string.public_permission_refuse_text2)
                .replace("#permission", permissionStr)


        } else {
            text = stringResource(R.string.public_permission_refuse_text1)
                .replace("#permission",
                    PermissionRegistry.findByPermission(refuseList.value[0])?.title?:""
                )

        }

        val textAlign = if (refuseList.value.size > 1) TextAlign.Start else TextAlign.Center
        // The keys are State holders plus onResult, so this action is rebuilt only when the caller
        // passes a new onResult.
        val onCancel = remember(showDialog, go, onResult) {
            DenyPermissionAction(onContract, showDialog, go)
        }
        sharesDialog(
            title = stringResource(R.string.public_permission_refuse),
            content = text,
            textAlign = textAlign,
            cancelText = stringResource(R.string.public_quit),
            confirmText = stringResource(R.string.public_permission_setting),
            onConfirm = OpenSettingsAction(context, permissions, onContract, showDialog, go),
            onCancel = onCancel
        )
    }
    return triggerText
}
