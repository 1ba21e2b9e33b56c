/*
 * Lays out the device-add screen as a full-size column with the theme background. A title bar sits
 * on top, with a full-width, horizontally centred lazy list below it that DeviceAddListContent
 * fills. DeviceAddScreenPreview only calls DeviceAddScreen.
 */
package app.devicecontrol.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.SharedState
import app.ui.state.TitleBar

@Composable
fun DeviceAddScreen() {
    // The column itself does not scroll, so the title bar stays put and only the lazy list
    // scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SharedState.defaultState.current.background)
    ) {
        // 标题栏
        TitleBar()
        // 列表内容
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = DeviceAddListContent
        )
    }
}

@Composable
fun DeviceAddScreenPreview() {
    DeviceAddScreen()
}
