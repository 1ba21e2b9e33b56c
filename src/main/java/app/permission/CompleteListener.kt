/*
 * Asks the platform for a set of permissions whenever a trigger value changes, and reduces the
 * answer to one of three outcomes plus the denied list. The two callback classes read a State at
 * call time, so holders built once reach the newest lambda.
 */
package app.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import cn.i4.frame.utils.permission.PermissionContract
import com.hjq.permissions.XXPermissions

/** Calls the latest listener held by [listener] with the permissions about to be requested. */
class PermissionListCallback(private val listener: State<(List<String>) -> Unit>) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) = listener.value(permissions)
}

/** Hands a request result to the latest handler held by [handler]. */
class PermissionResultCallback(private val handler: State<(PermissionContract) -> Unit>) : (PermissionContract) -> Unit {
    override fun invoke(result: PermissionContract) = handler.value(result)
}

/**
 * Requests [permissions] each time [trigger] changes: [onRequest] runs first, then [onResult]
 * gets the outcome. Permissions already granted are reported without asking again.
 */
@Composable
fun CompleteListener(
    permissions: List<String>,
    onRequest: (List<String>) -> Unit,
    trigger: Int,
    onResult: (PermissionContract) -> Unit,
) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val denied = permissions.filter { result[it] != true && !XXPermissions.isGranted(context, it) }
        val state = when {
            // Checked before the size test, so an empty list here ends as ALL_GRANTED.
            denied.isEmpty() -> PermissionState.ALL_GRANTED
            denied.size == permissions.size -> PermissionState.ALL_DENIED
            else -> PermissionState.PART_GRANTED
        }
        onResult(PermissionContract(state, denied))
    }
    // Runs on first composition and again on each new trigger value; the same value does not ask
    // again.
    LaunchedEffect(trigger) {
        onRequest(permissions)
        if (XXPermissions.isGranted(context, permissions.toTypedArray())) {
            onResult(PermissionContract(PermissionState.ALL_GRANTED))
        } else {
            launcher.launch(permissions.toTypedArray())
        }
    }
}
