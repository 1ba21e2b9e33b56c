/*
 * Helpers to detect fingerprint hardware and to open fingerprint settings. openFingerprintSettings
 * picks a settings activity component from the device brand through isBrandMatch. It launches that
 * activity from the application context. If the brand is unknown or the launch throws, it uses
 * openSystemSettings instead. The FingerprintManager is fetched lazily once and reused by
 * isFingerprintHardwareDetected, which treats a missing service as no hardware.
 */
package app.biometric

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.Utils
import java.util.Locale

/**
 * isBrandMatch tests whether the argument contains Build.BRAND, ignoring case. For example, a
 * device brand of HONOR matches "honor", because "HONOR".indexOf("HONOR") is 0.
 */
object FingerprintUtils {

    /** Lazy provider for the system `FingerprintManager` service, cached after first access. */
    val fingerprintManagerProvider: Lazy<FingerprintManager?> =
        lazy { Utils.getApp().getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager }

    /**
     * Case-insensitive check whether [brand] contains the current device brand.
     */
    fun isBrandMatch(brand: String): Boolean =
        brand.uppercase(Locale.getDefault()).indexOf(Build.BRAND.uppercase(Locale.getDefault())) >= 0

    /**
     * Returns `true` when the device has a fingerprint hardware sensor.
     */
    fun isFingerprintHardwareDetected(): Boolean =
        fingerprintManagerProvider.value
            ?.isHardwareDetected
            ?: false

    /**
     * Attempts to open the fingerprint settings activity for the current device brand.
     * Falls back to the generic system settings screen for unknown brands or if brand-specific navigation fails.
     */
    fun openFingerprintSettings() {
        // Both values are assigned exactly once in every when branch, so they can stay val without
        // initial values.
        val packageName: String?
        val className: String?
        when {
            // Branches are tried from the top, and the first brand that matches decides the
            // component.
            isBrandMatch("sony") -> {
                packageName = "com.android.settings"
                className = "com.android.settings.Settings\$FingerprintEnrollSuggestionActivity"
            }
            isBrandMatch("oppo") -> {
                packageName = "com.android.settings"
                className = "com.coloros.settings.feature.fingerprint.ColorFingerprintSettings"
            }
            // Huawei and Honor devices share the same settings activity.
            isBrandMatch("huawei") || isBrandMatch("honor") -> {
                packageName = "com.android.settings"
                className = "com.android.settings.fingerprint.FingerprintSettingsActivity"
            }
            isBrandMatch("xiaomi") -> {
                packageName = "com.android.settings"
                className = "com.android.settings.NewFingerprintActivity"
            }
            // The mixed case here does not matter, because both sides are uppercased before
            // comparing.
            isBrandMatch("OnePlus") -> {
                packageName = "com.android.settings"
                className = "com.android.settings.biometrics.fingerprint.FingerprintEnrollIntroduction"
            }
            isBrandMatch("samsung") -> {
                packageName = "com.android.settings"
                className =
                    "com.samsung.android.settings.biometrics.BiometricsDisclaimerActivity"
            }
            isBrandMatch("meizu") -> {
                packageName = "com.android.settings"
                className = "com.android.settings.Settings\$SecurityDashboardActivity"
            }
            isBrandMatch("zte") -> {
                packageName = "com.android.settings"
                className = "com.android.settings.ChooseLockGeneric"
            }
            else -> {
                openSystemSettings()
                packageName = null
                className = null
            }
        }

        try {
            // Only the else branch leaves these null or empty; every named brand supplies both
            // values.
            if (packageName.isNullOrEmpty() || className.isNullOrEmpty()) {
                openSystemSettings()
                return
            }
            val intent = Intent().apply {
                component = ComponentName(packageName, className)
                // The action is set together with an explicit component, so the component alone
                // picks the target activity.
                action = "android.intent.action.VIEW"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // FLAG_ACTIVITY_NEW_TASK is required because the activity starts from the application
            // context, not from an Activity.
            Utils.getApp().startActivity(intent)
        } catch (e: Exception) {
            // If the brand-specific activity is missing or not exported on this device,
            // startActivity throws and control lands here.
            openSystemSettings()
        }
    }

    /**
     * Opens the generic Android system settings screen as a fallback.
     */
    fun openSystemSettings() {
        // This call has no try block of its own, so any exception from startActivity reaches the
        // caller.
        Utils.getApp().startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

}
