package app.ui.state

import androidx.compose.runtime.MutableState

import com.blankj.utilcode.util.Utils
import com.hjq.permissions.XXPermissions

/**
 * 权限可见性检查类
 *
 * 用于检查当前权限是否已授予，如果未授予则显示权限引导对话框
 */
internal class PermissionVisibilityCheck(
    private val permissions: Array<out String>, // 需要检查的权限数组
    private val index: MutableState<Int>, // 当前权限索引
    private val visible: MutableState<Boolean>, // 权限引导对话框可见性状态
) : (List<String>) -> Unit {
    /**
     * 检查当前权限是否已授予
     *
     * 如果权限未授予，显示权限引导对话框
     */
    override fun invoke(list: List<String>) {
        // 检查当前权限是否已授予
        if (!XXPermissions.isGranted(Utils.getApp(), permissions[index.value])) {
            // 权限未授予，显示权限引导对话框
            visible.value = true
        }
    }
}
