/*
 * Hosts the app's Compose UI and passes window events on to the rest of the app. onCreate installs
 * the splash screen, draws edge to edge, sets the requested orientation, reads a first-start flag
 * and composes RemoteAppContent under a theme driven by the view model's themeController.
 * viewModel is assigned only inside setContent, so onResume and OwnerStartCallback do nothing
 * until the first composition. Finger lifts and orientation changes are published through
 * postEvent.
 */
package cn.i4.remote

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.control.actions.focusView
import app.device.MmkvHolder
import app.helper.postEvent
import app.device2.WindowUtils
import app.theme.ViewConfiguration
import app.viewmodel.GsonConverter
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEffect
import com.blankj.utilcode.util.Utils

class MainActivity : GsonConverter() {
    var viewModel: MainViewModel? = null
    /**
     * Last orientation seen, first read from the application resources at construction, so that
     * only a real change posts an event.
     */
    var currentOrientation = 0

    init {
        currentOrientation = Utils.getApp().getResources().getConfiguration().orientation
    }

    companion object {
        const val defaultValue = 0
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_UP) {
                // Posted on every finger lift; normal dispatch still runs for all events.
                postEvent("NoOperationBus" to true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onConfigurationChanged(newConfig: Configuration){
        super.onConfigurationChanged(newConfig)
        val newOrientation = Utils.getApp().getResources().getConfiguration().orientation
        // Toggled off on every configuration change, whether or not the orientation changed.
        WindowUtils.toggleKeyboard(this, false)

        // Portrait posts true and landscape posts false. Any other value posts nothing but is
        // still stored. Example: going from ORIENTATION_PORTRAIT to ORIENTATION_LANDSCAPE posts
        // false, and a second landscape change posts nothing.
        if (currentOrientation != newOrientation) {
            when (newOrientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    postEvent("Orientation" to true)
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    postEvent("Orientation" to false)
                }
            }
            currentOrientation = newOrientation
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate, as the splash screen library
        // requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()
        } else {
            installSplashScreen()
        }
        super.onCreate(savedInstanceState)

        val window = window
        // Two seconds after creation, toggleKeyboard is called with true through the decor view's
        // queue. The call is skipped if the window is null.
        window?.decorView?.postDelayed(
            { WindowUtils.toggleKeyboard(this, true) },
            2000
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        this.requestedOrientation = 12 // SCREEN_ORIENTATION_USER_PORTRAIT：竖屏，跟随用户的旋转设置

        val mmkv = MmkvHolder.mmkv
        // A missing key reads as false. The flag is read once per onCreate and handed to the
        // content.
        val firstStartApp = mmkv.getBoolean("FirstStartApp", false)

        setContent {
            // hiltViewModel returns the same activity-scoped instance on every recomposition, so
            // the field keeps a single model.
            viewModel = hiltViewModel<MainViewModel>()
            LifecycleEffect(OwnerStartCallback(this))
            // themeController is lateinit, so it must be assigned before this composes or reading
            // it throws.
            val themeController = viewModel!!.themeController
            ViewConfiguration.AppTheme(themeController.connectedFlow.collectAsState().value){
                RemoteAppContent(themeController,firstStartApp,this).content()
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // The model is null before the first composition, so that resume skips authentication.
        // Later results are stored in fingerprintState.
        viewModel?.let { model ->
            model.fingerprintManager.requestBiometricAuthentication { success: Boolean ->
                model.updateState { it.copy(fingerprintState = success) }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Copied to a local so the null check still holds inside the delayed block.
            val view = focusView
            if (view != null) {
                view.postDelayed({
                    view.isFocusableInTouchMode = true
                    view.requestFocus()
                }, 100)
            }
        }
    }
}
