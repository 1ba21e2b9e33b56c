/*
 * Holds a permission state with the lists of denied and never-denied permission strings.
 */
package cn.i4.frame.utils.permission

import androidx.annotation.Keep
import app.permission.PermissionState

@Keep
data class PermissionContract(
    var permissionStates: PermissionState? = null,
    val denied: List<String> = emptyList(),
    val neverDenied: List<String> = emptyList()
)
