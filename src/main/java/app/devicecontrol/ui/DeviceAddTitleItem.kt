package app.devicecontrol.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.SharedState

/**
 * 设备添加页面标题项
 */
val DeviceAddTitleItem: @Composable LazyItemScope.() -> Unit = {
    // The text colour comes from the current UnitValues state, so a change in that state
    // recomposes the title.
    Text(
        text = stringResource(cn.i4.remote.R.string.control_device_add_title),
        modifier = Modifier.padding(top = 50.dp),
        color = SharedState.defaultState.current.unit2,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
    )
}
