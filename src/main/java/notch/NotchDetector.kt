/*
 * Detects a display notch through six independent checks, each returning a Boolean and keeping no
 * shared state. Four of them probe system classes or fields by reflection. One asks the package
 * manager for a system feature, and one looks up a framework bool resource by name.
 */
package notch

import android.annotation.SuppressLint
import cn.i4.remote.MainActivity
import com.blankj.utilcode.util.RomUtils

/**
 * Each check runs only on its maker's ROM (RomUtils), and any probe failure yields false instead
 * of an exception.
 */
object NotchDetector {

    @SuppressLint("PrivateApi")
    fun hasHuaweiNotch(activity: MainActivity): Boolean {
        var result = false
        if (RomUtils.isHuawei()) {
            try {
                val loadClass = activity.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                val method = loadClass.getMethod("hasNotchInScreen")
                // The Class object is passed as the receiver, and invoke ignores the receiver for
                // a static method.
                result = method.invoke(loadClass) as Boolean
            } catch (e: Exception) {
                // ClassNotFoundException, NoSuchMethodException, NullPointerException
            }
        }
        return result
    }



    fun hasResourceNotch(activity: MainActivity): Boolean {
        if (!RomUtils.isLenovo()) {
            return false
        }
        // getIdentifier returns 0 for a missing resource, and the check below turns that into
        // false.
        val resId = activity.resources.getIdentifier("config_screen_has_notch", "bool", "android")
        return if (resId > 0) {
            activity.resources.getBoolean(resId)
        } else {
            false
        }
    }

    fun hasFlymeNotch(): Boolean {
        var result = false
        if (RomUtils.isMeizu()) {
            try {
                // get(null) reads a static field; a value that is not a Boolean fails the cast, is
                // caught, and leaves false.
                result = Class.forName("flyme.config.FlymeFeature").getDeclaredField("IS_FRINGE_DEVICE").get(null) as Boolean
            } catch (e: Exception) {
                // ClassNotFoundException, NoSuchFieldException, NullPointerException
            }
        }
        return result
    }

    fun hasOppoNotch(activity: MainActivity): Boolean {
        var result = false
        if (RomUtils.isOppo()) {
            try {
                // This check needs no reflection; it only asks whether the named system feature is
                // declared.
                result = activity.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
            } catch (e: Exception) {
                // RuntimeException
            }
        }
        return result
    }

    @SuppressLint("PrivateApi")
    fun hasXiaomiNotch(activity: MainActivity): Boolean {
        var result = 0
        if (RomUtils.isXiaomi()) {
            try {
                val loadClass = activity.classLoader.loadClass("android.os.SystemProperties")
                // A null result becomes 0 through the elvis operator. Only exactly 1 counts as a
                // notch, so a property value of 0 or 2 returns false.
                result = loadClass.getMethod("getInt",
                        String::class.java,
                        Int::class.javaPrimitiveType)
                        .invoke(loadClass, "ro.miui.notch", 0) as Int? ?: 0
            } catch (e: ReflectiveOperationException) {
                // ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
            }
        }
        return result == 1
    }

    @SuppressLint("PrivateApi")
    fun hasVivoNotch(activity: MainActivity): Boolean {
        var result = false
        if (RomUtils.isVivo()) {
            try {
                val loadClass = activity.classLoader.loadClass("android.util.FtFeature")
                // The flag is passed as a primitive int to match the getMethod signature, and the
                // Boolean result is used as is.
                result = loadClass.getMethod("isFeatureSupport",
                        Int::class.javaPrimitiveType)
                        .invoke(loadClass, 0x00000020) as Boolean
            } catch (e: Exception) {
                // ClassNotFoundException, NoSuchMethodException, NullPointerException
            }
        }
        return result
    }
}
