/*
 * Shows the registered title and description for the permission at the current index. It reads the
 * index state, so the text follows the index as it advances.
 */
package app.ui.state

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.i4.frame.utils.permission.PermissionRegistry
import cn.i4.remote.R
import app.ui.text.CommonText
import app.ui.text.TitleText

/**
 * 动画内容内部显示类
 *
 * 用于在权限动画内容区域显示当前权限的标题和说明
 *
 * @param permissions 需要申请的权限数组
 * @param index 当前权限索引状态
 */
internal class PermissionRationaleContent(
    private val permissions: Array<out String>, // 需要显示说明的权限
    private val index: MutableState<Int>, // 当前权限索引
) {
    /**
     * 获取权限详细信息并显示
     */
    @Composable
    operator fun invoke() {
        // The index must lie within the permissions array. A permission with no registry entry
        // gets an empty title prefix and an empty description.
        val permissionDes = PermissionRegistry.findByPermission(permissions[index.value])

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 10.dp)
        ) {
            // The title is the registered title followed by the shared permission-description
            // suffix string.
            TitleText(
                (permissionDes?.title
                    ?: "") + stringResource(R.string.public_permission_des),
                Modifier.padding(bottom = 10.dp)
            )

            // 权限详细说明
            CommonText(permissionDes?.des ?: "")
        }
    }
}
