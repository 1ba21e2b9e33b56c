/*
 * Immutable snapshot of the home screen: which tab routes to show, update download progress and
 * result flags, dialog visibility and gesture mode.
 */
package cn.i4.main.ui.page.home

import androidx.annotation.Keep
import app.home.HomeRoute
import cn.i4.frame.data.model.VersionUpdate

@Keep
data class HomeUiState(
    val itemsRoute: List<HomeRoute> = listOf(HomeRoute.ControlRoute, HomeRoute.DevicesRoute, HomeRoute.MineRoute),
    val downloadProgress: Int = 0,
    val versionUpdateInfo: VersionUpdate? = null,
    val versionUpdateError: Boolean = false,
    val updateDialog: Boolean = false,
    val isGesture : Boolean = true
)
