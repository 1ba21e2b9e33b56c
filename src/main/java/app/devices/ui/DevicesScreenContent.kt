/*
 * Holds one shared composable lambda, used as the empty-state content, that draws the home content
 * inside a column scope.
 */
package app.devices.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.devices.groups.HomeScreenComposables

object DevicesScreenContent {
    val pageStateContent: @Composable ColumnScope.() -> Unit = { HomeScreenComposables.homeContent() }
}
