/*
 * Sets up process-wide services when the application starts. attachBaseContext runs first and
 * installs the secondary dex files through MultiDex. onCreate then sets up crash handling, MMKV
 * storage, logging and activity lifecycle tracking, in that order. The crash handler stores the
 * previous default uncaught-exception handler before it replaces it. Any failure during dex
 * installation is rethrown and stops application start.
 */
package app.startup

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import cn.i4.frame.utils.jetpack.lifecycle.ActivityLifecycleObserver
import com.blankj.utilcode.util.LogUtils
import com.tencent.mmkv.MMKV
import app.device2.CrashHandler
import app.helper.getOrCreateStoredValue
import multidex.MultiDex
import java.io.File

open class StartupApplication : Application() {

    // Installs the secondary dex files unless the VM already supports multidex.
    public final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        if (MultiDex.isVmMultidexCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                // A RuntimeException here is treated as a test Context, so installation is skipped
                // and does not fail.
                val applicationInfo: ApplicationInfo? = try {
                    getApplicationInfo()
                } catch (e: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e
                    )
                    null
                }
                if (applicationInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    return
                }
                // The APK source path and the app data directory are the locations MultiDex
                // installs from.
                MultiDex.doInstallation(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                // Rethrowing makes any installation failure fatal to application start, with only
                // the original message kept.
                throw RuntimeException("MultiDex installation failed (${e.message}).")
            }
            Log.i("MultiDex", "install done")
        }
    }

    override fun onCreate() {
        super.onCreate()
        val crashHandler = CrashHandler.lazyInstance.value
        // The previous default handler is stored on the crash handler before it replaces that
        // handler.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        applicationContext
        val crashLogDir: String = CrashHandler.logDirPath.value
        // MMKV has to be initialized before any MMKV instance is used.
        MMKV.initialize(this)

        // Logging stays on, but headers, borders and file output are turned off.
        LogUtils.getConfig().run {
            setLogHeadSwitch(false)
            setLog2FileSwitch(false)
            setBorderSwitch(false)
            setLogSwitch(true)
        }
        this.registerActivityLifecycleCallbacks(ActivityLifecycleObserver())
        // Starts a new "ReportClientSession" id on every application start.
        getOrCreateStoredValue(propertyName = "ReportClientSession", defaultValue = true)
    }
}
