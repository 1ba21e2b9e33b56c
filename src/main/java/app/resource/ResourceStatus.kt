/*
 * Lists the four states a load can report, from cleared to failed.
 */
package app.resource

enum class ResourceStatus {
    CLEARED,

    RUNNING,

    SUCCEEDED,

    FAILED
}
