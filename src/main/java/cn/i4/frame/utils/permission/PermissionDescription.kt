/*
 * Pairs each Android permission string with a title and description text, using one singleton
 * object per permission, so callers can show why a permission is asked for.
 */
package cn.i4.frame.utils.permission

import android.os.Build
import androidx.annotation.Keep
import cn.i4.remote.R
import util.res2String

@Keep
sealed class PermissionDescription(
    val permission: String,
    val title: String,
    val des: String,
) {
    /**
     * The texts are read once, when the object is first accessed, so a locale change made
     * afterwards is not reflected in these values.
     */
    object StorageDescription : PermissionDescription(
        permission = "android.permission.MANAGE_EXTERNAL_STORAGE",
        title = R.string.public_permission_type_storage.res2String(),
        des = R.string.public_permission_des_storage.res2String()
    )

    object ContactsDescription : PermissionDescription(
        permission = "android.permission.READ_CONTACTS",
        title = R.string.public_permission_type_contact.res2String(),
        des = R.string.public_permission_des_contact.res2String()
    )

    object AudioDescription : PermissionDescription(
        permission = "android.permission.RECORD_AUDIO",
        title = R.string.public_permission_type_audio.res2String(),
        des = R.string.public_permission_des_audio.res2String()
    )

    // Below Android 13 the storage texts are shown instead
    object MediaImagesDescription : PermissionDescription(
        permission = "android.permission.READ_MEDIA_IMAGES",
        title = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            /**
             * On Android 13 (TIRAMISU) and above the media images texts are used, and the same
             * version check selects the description below.
             */
            R.string.public_permission_type_media_images.res2String()
        } else {
            R.string.public_permission_type_storage.res2String()
        },
        des = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            R.string.public_permission_des_media_images.res2String()
        } else {
            R.string.public_permission_des_storage.res2String()
        }
    )

    /**
     * This entry is not in the registry list, so lookups by its permission string return null.
     */
    object NotificationPolicyDescription : PermissionDescription(
        permission = "android.permission.ACCESS_NOTIFICATION_POLICY",
        title = R.string.public_permission_type_notify.res2String(),
        des = R.string.public_permission_des_notify.res2String()
    )

}
