package app.setting.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.lazylist.backIcon
import cn.i4.remote.R

/**
 * Common UI helper composables for the settings module.
 * 用于设置模块的通用 UI 辅助可组合项。
 */
object SettingComposables {
    
    /**
     * Content for the launcher icon.
     * 启动器图标的内容。
     */
    val launcherIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_launcher_foreground),
            contentDescription = null,
            modifier = Modifier.size(77.dp),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Back icon content for a HorizontalItem row.
     * 水平项目行的返回图标内容。
     */
    val horizontalItemContent: @Composable RowScope.() -> Unit = {
        backIcon(
            modifier = Modifier
                .padding(end = 18.dp)
                .size(17.dp)
        )
    }
}
