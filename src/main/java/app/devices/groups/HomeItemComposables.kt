package app.devices.groups

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.device.ui.DeviceAddGuide
import app.ui.text.TextWithLineHeight
import cn.i4.remote.R
import androidx.compose.ui.text.font.FontWeight

/**
 * Home 列表项复合组件
 */
object HomeItemComposables {

    // 设备不存在项
    val deviceNotItem: @Composable LazyItemScope.() -> Unit = {
        TextWithLineHeight(
            color = ColorPalette.OrangeFF8E00,
            modifier = Modifier.padding(top = 50.dp),
            fontWeight = FontWeight.Normal,
            text = stringResource(id = R.string.home_device_not)
        )
    }

    // 默认项
    val defaultItem: @Composable LazyItemScope.() -> Unit = {
        DeviceAddGuide(large = false)
    }

}
