/*
 * A composable that draws nothing and returns Unit; it only hands the view model's
 * injectLifecycleOwner to LifecycleEffect.
 */
package app.sms.verify

import androidx.compose.runtime.Composable
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEffect
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel

/**
 * Binds the destroy screen's view model to the screen's lifecycle owner (once per owner), so the
 * logout it sends can be observed for as long as the screen lives.
 */
@Composable
fun sendLogout(model: AccountDestroyViewModel) {
    LifecycleEffect(model::injectLifecycleOwner)
}
