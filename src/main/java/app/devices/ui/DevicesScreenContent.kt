package app.devices.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.devices.groups.HomeScreenComposables

object DevicesScreenContent {
    /**
     * Shared content lambda, so every page passes the same instance to the state layout.
     */
    val pageStateContent: @Composable BoxScope.() -> Unit = { HomeScreenComposables.homeContent() }
}
