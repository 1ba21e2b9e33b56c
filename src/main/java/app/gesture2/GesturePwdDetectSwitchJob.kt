/*
 * Loads two gesture-password screen settings and pushes them into the view model state in a single
 * update. Any exception is printed and logged, and the state is then left unchanged.
 */
package app.gesture2

import app.device.MmkvHolder
import cn.i4.security.ui.page.gesture_manage.GesturePwdViewModel
import com.blankj.utilcode.util.LogUtils

class GesturePwdDetectSwitchJob(private val viewModel: GesturePwdViewModel) {

    suspend fun run() {
        try {
            val isSupport = viewModel.verifyRepository2.isLoggedIn()
            // A missing key falls back to true, so track drawing stays on until a false value is
            // saved.
            val drawTrack = MmkvHolder.mmkv.decodeBool("DrawGestureTrack", true)
            viewModel.updateState2 {
                // Arguments are positional, so their order must match the state's constructor; the
                // == true check yields false for anything but true.
                copy(isSupport == true, drawTrack)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }

}
