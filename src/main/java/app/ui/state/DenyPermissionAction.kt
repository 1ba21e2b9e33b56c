package app.ui.state

import androidx.compose.runtime.MutableState

import cn.i4.frame.utils.permission.PermissionContract

import app.permission.PermissionState

/**
 * 拒绝权限申请操作类
 *
 * 拒绝时的处理逻辑：
 * - 隐藏对话框
 * - 重置权限索引
 * - 直接触发权限申请结果回调
 *
 * @param onPermissionResult 权限申请结果回调函数
 * @param dialog 对话框可见性状态
 * @param index 当前权限索引状态
 */
internal class DenyPermissionAction(
    private val onPermissionResult: (PermissionContract) -> Unit, // 权限申请结果回调
    private val dialog: MutableState<Boolean>, // 对话框可见性
    private val index: MutableState<Int>, // 当前权限索引
) : () -> Unit {
    /**
     * 执行拒绝权限申请操作
     *
     * 直接触发权限拒绝回调
     */
    override fun invoke() {
        // 隐藏对话框
        dialog.value = false
        // 重置权限索引
        index.value = 0
        // 触发权限拒绝回调
        onPermissionResult(PermissionContract(PermissionState.ALL_DENIED))
    }
}
