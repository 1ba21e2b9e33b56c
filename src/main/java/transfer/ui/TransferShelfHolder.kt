package transfer.ui

import OooO0o.OooO00o_2
import OooOo0.o00OO_2
import OooOo0.o00OOOO0_2
import OoooO0O.oO00o0
import androidx.compose.runtime.Composable
import app.theme.SharedState
import app.ui.text.Text
import cn.i4.remote.R
import o000000.OooOOO0_2

object TransferShelfHolder {

    /**
     * Renders the localized transfer-list title as the shelf header.
     */
    val shelfComposable: @Composable o00OO_2.() -> Unit = {

        //标题
        val title = OooO00o_2.o000O00(
            R.string.transfer_list
        )

        //样式
        val modifier = OooO00o_2.o0000O(
            o00OOOO0_2.OooO0oO(
                oO00o0.OooO00o_2,
                1.0f
            ), 60, 16
        )

        Text(
            0,
            48,
            8,
            SharedState.current.unit2,
            modifier,
            OooOOO0_2(3),
            title,
        )
    }


}
