/*
 * Steps through permissions one at a time. Each result hides the guide and records a refusal for
 * the current permission. It then moves the index to the next permission, or at the last one opens
 * the dialog if anything was refused and otherwise reports all granted.
 */
package app.ui.state

import androidx.compose.runtime.MutableState

import cn.i4.frame.utils.permission.PermissionContract

import app.permission.PermissionState

/**
 * With three permissions and only the second refused, the index goes 0, 1, 2 and the list holds
 * the second, so the third result opens the dialog.
 */
internal class PermissionResultHandler(
    private val permissions: Array<out String>,
    private val onPermissionResult: (PermissionContract) -> Unit,
    private val visible: MutableState<Boolean>,
    private val refusePermission: MutableState<MutableList<String>>,
    private val index: MutableState<Int>,
    private val dialog: MutableState<Boolean>
) : (PermissionContract) -> Unit {
    /**
     * 处理权限申请结果
     *
     * 根据申请结果更新状态并决定下一步操作：
     * 1. 隐藏权限引导对话框
     * 2. 记录被拒绝的权限
     * 3. 如果还有权限未申请，继续申请下一个
     * 4. 如果所有权限申请完成：
     *    - 如果有权限被拒绝，显示对话框
     *    - 如果所有权限被授予，触发成功回调
     *
     * @param permissions 权限申请结果
     */
    override fun invoke(permissions: PermissionContract) {
        // 隐藏权限引导对话框
        visible.value = false
        // 检查权限申请结果
        if (permissions.permissionStates != PermissionState.ALL_GRANTED) {
            // 记录被拒绝的权限
            refusePermission.value.add(this.permissions[index.value])
        }
        // 检查是否还有未申请的权限
        if (index.value < this.permissions.size - 1) {
            // 继续申请下一个权限
            index.value++
        } else {
            // 所有权限申请完成
            if (refusePermission.value.size > 0) {
                // 有权限被拒绝，显示对话框
                dialog.value = true
            } else {
                // 所有权限被授予，重置索引并触发成功回调
                index.value = 0
                // The index is reset first so that a later walk starts from the first permission.
                onPermissionResult(PermissionContract(PermissionState.ALL_GRANTED))
            }
        }
    }
}
