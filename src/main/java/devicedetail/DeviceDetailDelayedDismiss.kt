/*
 * Calls OooO00o on the given controller with t3.OooO0o and true, after delay(0).
 */
package devicedetail

import OoooOOo.t3
import o0O0O0O.OooO0O0_2
import kotlinx.coroutines.delay

internal  class DeviceDetailDelayedDismiss(private val uiController: OooO0O0_2) {

    suspend operator fun invoke(  ) {
        delay(0)
        uiController.OooO00o(t3.OooO0o,true)
    }

}
