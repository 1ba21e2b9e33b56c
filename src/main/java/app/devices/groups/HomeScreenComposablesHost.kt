/*
 * Two composable members that each forward to the top-level function of the same name in this
 * package.
 */
package app.devices.groups

import androidx.compose.runtime.Composable

/** The devices page's empty-list and not-logged-in contents, under the name the devices screen calls them by. */
object HomeScreenComposables {
    @Composable
    fun homeContent() = app.devices.groups.homeContent()

    @Composable
    fun notLoginContent() = app.devices.groups.notLoginContent()
}
