package app.ui.state

import android.content.Intent

import androidx.compose.runtime.MutableState

import cn.i4.frame.utils.permission.PermissionContract

import com.blankj.utilcode.util.Utils
import com.hjq.permissions.XXPermissions

import app.permission.PermissionState

/**
 * 权限请求处理类
 *
 * 处理从系统设置页面返回的结果，包括：
 * - 关闭对话框并重置权限索引
 * - 权限状态检查和结果回调
 *
 * @param permissions 需要申请的权限数组
 * @param onPermissionResult 权限申请结果回调函数
 * @param dialog 对话框可见性状态
 * @param index 当前权限索引状态
 */
internal class PermissionRequestAction(
    private val permissions: Array<out String>, // 需要申请的权限数组
    private val onPermissionResult: (PermissionContract) -> Unit, // 权限申请结果回调
    private val dialog: MutableState<Boolean>, // 对话框可见性
    private val index: MutableState<Int>, // 当前权限索引
) : (Int, Intent?) -> Unit {
    /**
     * 处理系统设置页面的返回结果
     * 检查所有权限是否被授予，并回调权限状态
     */
    override fun invoke(requestCode: Int, data: Intent?) {
        // 隐藏对话框
        dialog.value = false
        // 重置权限索引
        index.value = 0
        // 检查所有权限是否被授予
        if (XXPermissions.isGranted(Utils.getApp(), permissions)) {
            // 所有权限已授予，触发成功回调
            onPermissionResult(PermissionContract(PermissionState.ALL_GRANTED))
        } else {
            // 仍有权限未授予，触发拒绝回调
            onPermissionResult(PermissionContract(PermissionState.ALL_DENIED))
        }
    }
}
