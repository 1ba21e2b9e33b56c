/*
 * Covers the remote screen with a translucent black layer, centring a status text and sometimes a
 * spinner, while the session is not complete.
 */
package app.control.connect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.risk.ConnectState
import cn.i4.remote.R

/**
 * Overlay of a remote session while it is not complete: "network disconnected" while the network
 * is gone, a progress with "connecting" while the session reconnects; nothing once complete.
 */
@Composable
fun ReconnectContent(reconnectType: ConnectState) {
    // Complete draws nothing at all, not even the backdrop.
    if (reconnectType == ConnectState.Complete) return
    // Fills the whole parent and centres its content both ways.
    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0x99000000)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only Connecting shows the white spinner; every other incomplete state shows text alone.
        if (reconnectType == ConnectState.Connecting) CircularProgressIndicator(color = Color.White)
        // DisNetwork gets the disconnected text; every other incomplete state, Connecting
        // included, gets the connecting text, 16 dp below any spinner.
        Text(
            text = stringResource(
                if (reconnectType == ConnectState.DisNetwork) R.string.public_net_dis
                else R.string.control_connecting_bottom
            ),
            color = Color.White,
            modifier = Modifier.padding(top = 16.dp)
        )
    }
}
