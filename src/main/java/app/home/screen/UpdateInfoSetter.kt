/*
 * Reducer that stores the given update info in the home state, leaving all other fields unchanged.
 */
package app.home.screen

import cn.i4.frame.data.model.VersionUpdate
import cn.i4.main.ui.page.home.HomeUiState

class UpdateInfoSetter(val updateInfo: VersionUpdate) :
    (HomeUiState) -> HomeUiState {

    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(versionUpdateInfo = updateInfo)
    }
}
