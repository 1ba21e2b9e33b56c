// Stand-in for XXPermissions (com.hjq.permissions, not served); only the members the app calls,
// on Android's own permission APIs.
package com.hjq.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.app.AppOpsManager
import android.os.Process
import androidx.core.content.ContextCompat

object XXPermissions {

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean {
        if (permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // what Environment.isExternalStorageManager() asks, without its lookup of the storage volume
                (context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).unsafeCheckOpNoThrow(
                    "android:manage_external_storage", Process.myUid(), context.packageName
                ) == AppOpsManager.MODE_ALLOWED
            } else {
                isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        // Every other permission goes through checkSelfPermission, while the library checks
        // special ones such as SYSTEM_ALERT_WINDOW through their own settings.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isGranted(context: Context, permissions: Array<out String>): Boolean =
        permissions.all { isGranted(context, it) }
}
