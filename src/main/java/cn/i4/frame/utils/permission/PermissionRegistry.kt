/*
 * Looks up a permission description by its exact permission string through one shared list.
 */
package cn.i4.frame.utils.permission

val descriptions = arrayListOf(
    PermissionDescription.StorageDescription,
    PermissionDescription.ContactsDescription,
    PermissionDescription.AudioDescription,
    PermissionDescription.MediaImagesDescription
)

/**
 * Returns the first list entry whose permission equals the receiver, or null if none does, for
 * example for notification policy.
 */
fun String.findByPermission(): PermissionDescription? {
    return descriptions.find { it.permission == this }
}

/** The descriptions above, looked up by permission string. */
object PermissionRegistry {
    fun findByPermission(permission: String): PermissionDescription? = permission.findByPermission()
}
