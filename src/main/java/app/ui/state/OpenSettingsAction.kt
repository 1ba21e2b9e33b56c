/*
 * Opens the app's system details settings screen so the user can grant permissions by hand. The
 * returned result goes to PermissionRequestAction, which hides the dialog, resets the index and
 * reports whether every permission is now granted. The dialog state, index state and result
 * callback are passed straight through to it. Nothing happens when the context is not a
 * ComponentActivity.
 */
package app.ui.state

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.compose.runtime.MutableState

import cn.i4.frame.utils.permission.PermissionContract

import com.blankj.utilcode.util.Utils

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.result.nextRequestCode

/**
 * 打开系统设置页面操作类
 *
 * 打开应用详情设置页面，让用户手动授予权限，
 * 返回后由 [PermissionRequestAction] 处理结果
 *
 * @param context 当前上下文，需为可承载结果回调的宿主
 * @param permissions 需要申请的权限数组
 * @param onPermissionResult 权限申请结果回调函数
 * @param dialog 对话框可见性状态
 * @param index 当前权限索引状态
 */
internal class OpenSettingsAction(
    private val context: Context,
    private val permissions: Array<out String>,
    private val onPermissionResult: (PermissionContract) -> Unit, // 权限申请结果回调
    private val dialog: MutableState<Boolean>, // 对话框可见性
    private val index: MutableState<Int>, // 当前权限索引
) : () -> Unit {
    /**
     * 打开系统设置页面
     */
    override fun invoke() {
        openSettings()
    }

    /**
     * 打开系统权限设置页面
     *
     * 跳转到应用详情页面，让用户手动授予权限
     */
    private fun openSettings() {
        val host = context
        // 只有宿主支持结果回调时才跳转
        if (host is ComponentActivity) {
            // 创建权限请求处理类
            val permissionRequestAction = PermissionRequestAction(
                permissions = permissions,
                onPermissionResult = onPermissionResult,
                dialog = dialog,
                index = index
            )

            // 启动系统设置页面
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", Utils.getApp().packageName, null)
            // Each launch takes a new number from the shared counter, so each registration uses a
            // different key.
            val requestCode = nextRequestCode++
            // 通过结果回调监听权限设置结果
            var launcher: ActivityResultLauncher<Intent>? = null
            // The launcher variable is declared before registering so that the result callback can
            // refer to it.
            launcher = host.activityResultRegistry.register(
                "permission_settings_$requestCode",
                ActivityResultContracts.StartActivityForResult()
            ) {
                // The launcher is used once, so it unregisters before handling the result.
                launcher?.unregister()
                // The settings result code fills the request-code slot, but
                // PermissionRequestAction checks the permissions again itself.
                permissionRequestAction(it.resultCode, it.data)
            }
            launcher.launch(intent)
        }
    }
}
