/*
 * Three outcomes: every permission, some, or none granted.
 */
package app.permission

/** Outcome of a permission request. */
enum class PermissionState {
    ALL_GRANTED,
    PART_GRANTED,
    ALL_DENIED,
}
